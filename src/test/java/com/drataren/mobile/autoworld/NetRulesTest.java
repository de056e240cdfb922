package com.drataren.mobile.autoworld;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.EditText;

import com.drataren.mobile.autoworld.activity.LoadActivity;
import com.drataren.mobile.autoworld.activity.LoginActivity;
import com.drataren.mobile.autoworld.activity.RegisterMobileActivity;
import com.drataren.mobile.autoworld.activity.SystemMessageActivity;
import com.drataren.mobile.autoworld.constant.ConstantUrl;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.dialog.ProgressDao;
import com.drataren.mobile.autoworld.utils.PreferencesUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** NetUtils' reaction to the server's error codes and to failures, LoadActivity's success gate, and its progress dialog. */
public class NetRulesTest extends JobBase {
	/**
	 * The application context serves both the saved preferences and NetUtils calls.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	// 10000: the lost session is renewed by logging in again with the saved password and the list request is resent;
	// with a saved password that no longer holds, the re-login is refused (10001 outside the login screen): the login screen opens
	@Test
	public void lostSessionLogsInAgainAndResendsTheRequest() {
		login("13800000001", "123456");
		// The session id is kept from before the loss, so the assert can prove that a new one was
		// issued.
		String lost = NetUtils.sissionID;
		// After this the server knows no session, while the client still sends its old id.
		loseSessions();
		Activity messages = AppHost.start(SystemMessageActivity.class, null);
		assertTrue(AppHost.texts(messages.getWindow().getDecorView()).contains("认证通过"));
		assertNotEquals(lost, NetUtils.sissionID);
		assertTrue(server.db().getAsJsonObject("sessions").has(NetUtils.sissionID));
		// The saved password now differs from the account's, so the automatic re-login is refused.
		PreferencesUtils.setPreferences(app, "password", "654321");
		loseSessions();
		AppHost.start(SystemMessageActivity.class, null);
		assertEquals(LoginActivity.class, AppHost.next().getClass());
	}

	// 10002: the server's own message is shown (a wrong SMS code), and the profile screen does not open
	@Test
	public void alertShowsTheServersMessage() {
		// Both passwords match, so only the code can be refused.
		Activity password = AppHost.start(RegisterMobileActivity.class, new Intent().putExtra("mobile", "13900000009"));
		((EditText) password.findViewById(R.id.edit_code)).setText("000000x");
		((EditText) password.findViewById(R.id.edit_password)).setText("abc123");
		((EditText) password.findViewById(R.id.edit_password2)).setText("abc123");
		password.findViewById(R.id.btn_next).performClick();
		AppHost.settle();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// Nothing was started after the alert, so the profile screen stayed closed.
		assertNull(AppHost.next());
	}

	// LoadActivity: onReolve sees every answer handed to it, onSuccess only one whose errorcode is 100
	@Test
	public void loadActivityCallsOnSuccessOnlyForErrorcode100() {
		Probe probe = AppHost.start(Probe.class, null);
		// The version request sent on start is answered once, successfully.
		assertEquals(1, probe.reolved);
		assertEquals(1, probe.succeeded);
		// A non-100 errorcode and a body that is not JSON both reach onReolve but not onSuccess.
		// The counts go from 1 and 1 to 3 and 1.
		probe.onSuccessResponse("{\"errorcode\":10002,\"message\":\"x\",\"data\":{}}");
		probe.onSuccessResponse("<html>");
		assertEquals(3, probe.reolved);
		assertEquals(1, probe.succeeded);
	}

	// a GET that fails (here a missing page) reaches the caller's error handler, as a POST does
	@Test
	public void failedGetReachesTheErrorHandler() {
		// A one-element array lets the anonymous listener hand the message back to the test.
		String[] error = new String[1];
		NetUtils.getJsonByGetString(app, server.url() + "nothing.do", new NetUtils.NewResponseListener() {
			public void onSuccessResponse(String response) {
			}

			public void onErrorResponse(String e, boolean toast) {
				error[0] = e;
			}
		});
		AppHost.settle();
		// The handler gets this fixed message, not the HTTP failure text.
		assertEquals("获取信息失败", error[0]);
	}

	// a progress dialog left showing by a closed screen is not reused: the next screen shows its own
	@Test
	public void closedScreensProgressIsNotReused() {
		ActivityController<Activity> closed = Robolectric.buildActivity(Activity.class).setup();
		ProgressDao.getInstance().showProgress(closed.get());
		// The first screen is destroyed while its dialog is still showing.
		closed.pause().stop().destroy();
		Activity next = Robolectric.buildActivity(Activity.class).setup().get();
		ProgressDao.getInstance().showProgress(next);
		// The newest dialog's context wraps the new screen, so a fresh dialog was built for it.
		assertSame(next, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
		// The dialog is dismissed so it does not outlive the test.
		ProgressDao.getInstance().dismissProgress(next);
	}

	/** A screen that asks the server for its version on start and counts the callbacks. */
	public static class Probe extends LoadActivity<Object> {
		int reolved, succeeded;

		@Override
		protected int getLayoutId() {
			// Any layout works here, since initViews binds nothing.
			return R.layout.activity_setting;
		}

		@Override
		protected void initViews() {
		}

		@Override
		protected void initData() {
			sendHttpRequest(ConstantUrl.VERSION, new HashMap<String, String>());
		}

		@Override
		protected void onReolve(String response) {
			reolved++;
			// The parsed result is stored in dataTemplant. The test expects onSuccess to follow
			// only when the errorcode is 100.
			dataTemplant = ReolveUtils.reolveErrorCode(this, response);
		}

		@Override
		protected void onSuccess(String response) {
			succeeded++;
		}
	}

	/**
	 * Gson's add replaces the existing "sessions" member, so every session is forgotten while
	 * users stay.
	 */
	private void loseSessions() {
		// The server's data is changed only while holding its monitor.
		synchronized (server) {
			server.db().add("sessions", new JsonObject());
		}
	}
}
