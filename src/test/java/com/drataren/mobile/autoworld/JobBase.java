package com.drataren.mobile.autoworld;

import android.widget.EditText;

import com.drataren.mobile.autoworld.activity.LoginActivity;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import host.AppHost;
import road.RoadServer;

/** Each job test starts from the tests' server data, nobody logged in, no preferences. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobBase {
	protected RoadServer server;

	@Before
	public void serveTestData() throws IOException {
		try (InputStream in = JobBase.class.getResourceAsStream("/road-test.json")) {
			server = AppHost.serve(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		App.setUser(null, RuntimeEnvironment.getApplication());
		App.isLuck = true;
		App.getLuck = null;
		NetUtils.sissionID = "";
	}

	/** Logs in through the login screen, as a user would. */
	protected void login(String user, String password) {
		LoginActivity login = AppHost.start(LoginActivity.class, null);
		((EditText) login.findViewById(R.id.et_usertel)).setText(user);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		AppHost.settle();
	}
}
