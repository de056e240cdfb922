package com.drataren.mobile.autoworld;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drataren.mobile.autoworld.activity.LoginActivity;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.utils.net.NetUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import host.AppHost;
import road.RoadServer;

import static org.junit.Assert.assertFalse;

/** Each job test starts from the tests' server data, nobody logged in, no preferences. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobBase {
	protected RoadServer server;

	@Before
	public void serveTestData() throws IOException {
		// The data file is read from the test classpath. Each test gets a new server from it, so
		// edits to server.db() stay with the test that made them.
		try (InputStream in = JobBase.class.getResourceAsStream("/road-test.json")) {
			server = AppHost.serve(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		// Static state outlives a test, so the login, the popup flag and the session are reset
		// here.
		App.setUser(null, RuntimeEnvironment.getApplication());
		App.isLuck = true;
		App.getLuck = null;
		NetUtils.sissionID = "";
	}

	/** A location fix a test set stays with that test. */
	@After
	public void forgetTheFix() {
		// System properties outlive the test as well.
		for (String k : new String[] { "lat", "lng", "city" })
			System.clearProperty("autoworld." + k);
		App.setmLocation(null);
	}

	protected static List<String> texts(Activity a) {
		return AppHost.texts(a.getWindow().getDecorView());
	}

	/** The texts on the screen, joined by "|". */
	protected static String shown(Activity a) {
		return String.join("|", texts(a));
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The user pulls a pull-to-refresh list down at its top (dy > 0, from below a banner header) or up at its end (dy < 0), and lets go. */
	protected static void pull(View list, int dy) {
		// Small steps come before the full move. For dy = 900 the points are 0, 45, 90, 900 and
		// then the release at 900.
		int[] at = { 0, dy / 20, dy / 10, dy, dy };
		// Down pulls start at y = 200, below the banner header; up pulls start 10 px above the
		// list's bottom.
		int from = dy > 0 ? 200 : list.getHeight() - 10;
		for (int i = 0; i < at.length; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN
					: i < at.length - 1 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, 10, from + at[i], 0));
		AppHost.settle();
	}

	/** A pull while the server is down ends the screen's list refresh indicator. */
	protected void failedRefreshEnds(Activity screen) throws IOException {
		// The port is kept so the restarted server answers at the same address the app already
		// holds.
		int port = new URL(server.url()).getPort();
		server.stop();
		PullToRefreshListView list = screen.findViewById(R.id.def_pull_lv);
		pull(list, 900);
		assertFalse(list.isRefreshing());
		server.start(port);
	}

	/** Logs in through the login screen, as a user would. */
	protected void login(String user, String password) {
		LoginActivity login = AppHost.start(LoginActivity.class, null);
		type(login, R.id.et_usertel, user);
		type(login, R.id.et_password, password);
		login.findViewById(R.id.btn_login).performClick();
		AppHost.settle();
	}
}
