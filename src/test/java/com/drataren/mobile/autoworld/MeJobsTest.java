package com.drataren.mobile.autoworld;

import android.app.Activity;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drataren.mobile.autoworld.activity.MainActivity;
import com.drataren.mobile.autoworld.activity.MyNewFollowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import host.AppHost;

import static org.junit.Assert.assertEquals;

public class MeJobsTest extends JobBase {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	// J38: the Me tab shows the profile and the server's counters; a new fan shows on the next resume
	@Test
	public void meTabShowsProfileAndServerCounters() {
		login("13800000001", "123456");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		((RadioGroup) main.findViewById(R.id.tabs_group)).getChildAt(3).performClick();
		AppHost.settle();
		assertEquals("老王", text(main, R.id.txt_user_name));
		assertEquals("大众 帕萨特  辽A12345", text(main, R.id.txt_plate_number));
		assertEquals("2", text(main, R.id.txt_follow)); // u3 and club c2
		assertEquals("2", text(main, R.id.txt_fans));
		assertEquals("1", text(main, R.id.txt_tickets));
		assertEquals("已认证", text(main, R.id.txt_certificate));

		synchronized (server) {
			server.db().getAsJsonArray("userFollows").remove(0); // u2 no longer follows u1
		}
		c.pause().resume();
		AppHost.settle();
		assertEquals("1", text(main, R.id.txt_fans));

		main.findViewById(R.id.layout_follow).performClick();
		Activity follow = AppHost.next();
		assertEquals(MyNewFollowActivity.class, follow.getClass());
		assertEquals("u1", follow.getIntent().getStringExtra("userId"));
	}
}
