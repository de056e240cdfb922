package com.drataren.mobile.autoworld;

import android.app.Activity;

import com.drataren.mobile.autoworld.activity.GuidePagerActivity;
import com.drataren.mobile.autoworld.activity.MainActivity;
import com.drataren.mobile.autoworld.activity.WelcomeActivity;

import org.junit.Test;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends JobBase {

	// welcome, the guide once, then the home tab with the server's star users and hot clubs
	@Test
	public void welcomeLeadsThroughTheGuideToTheFilledHomeTab() {
		AppHost.start(WelcomeActivity.class, null);
		Activity guide = AppHost.next();
		assertEquals(GuidePagerActivity.class, guide.getClass());
		// Entering from the guide records that the guide was shown. The second start below depends
		// on this.
		guide.findViewById(R.id.btn_enter).performClick();
		Activity main = AppHost.next();
		assertEquals(MainActivity.class, main.getClass());
		// Joining with "|" keeps separate texts from running together into false matches.
		String home = String.join("|", AppHost.texts(main.getWindow().getDecorView()));
		assertTrue(home, home.contains("明星会长 老王") && home.contains("沈阳车友会") && home.contains("大连自驾游俱乐部"));

		// the guide is shown once: the next start goes straight to the home screen
		AppHost.start(WelcomeActivity.class, null);
		// The second welcome skips the guide and leads straight to the home screen.
		assertEquals(MainActivity.class, AppHost.next().getClass());
	}
}
