package com.drataren.mobile.autoworld;

import android.app.Activity;
import android.app.Dialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drataren.mobile.autoworld.activity.MainActivity;
import com.drataren.mobile.autoworld.activity.MyNewFollowActivity;
import com.drataren.mobile.autoworld.activity.PersonEditActivity;
import com.drataren.mobile.autoworld.app.App;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

	// J39: nick from the text editor's result, sex and age from their dialogs, area from the province list; save
	@Test
	public void editedProfileIsSavedOnTheServer() {
		login("13800000001", "123456");
		MainActivity main = AppHost.start(MainActivity.class, null);
		((RadioGroup) main.findViewById(R.id.tabs_group)).getChildAt(3).performClick();
		AppHost.settle();
		main.findViewById(R.id.layout_certificate).performClick();
		PersonEditActivity edit = (PersonEditActivity) AppHost.next();
		ListView rows = (ListView) edit.findViewById(R.id.list_city);

		rows.performItemClick(null, 0, 0);
		Activity nick = AppHost.next();
		((EditText) nick.findViewById(R.id.edit_text)).setText("王师傅");
		nick.findViewById(R.id.txt_right).performClick();
		answer(edit, nick);

		rows.performItemClick(null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_girl).performClick();
		rows.performItemClick(null, 2, 2);
		Dialog date = ShadowDialog.getLatestDialog();
		LocalDate born = LocalDate.now().minusYears(30);
		((DatePicker) date.findViewById(R.id.date_picker)).updateDate(born.getYear(), born.getMonthValue() - 1, born.getDayOfMonth());
		date.findViewById(R.id.dialog_ok).performClick();
		rows.performItemClick(null, 3, 3);
		Activity area = AppHost.next();
		area.findViewById(R.id.layout_dl).performClick();
		answer(edit, area);

		edit.findViewById(R.id.txt_right).performClick();
		AppHost.settle();
		JsonObject u1 = server.db().getAsJsonArray("users").get(0).getAsJsonObject();
		assertEquals("王师傅|1|30|辽宁|大连", String.join("|", u1.get("nickName").getAsString(), u1.get("sex").getAsString(),
				u1.get("age").getAsString(), u1.get("province").getAsString(), u1.get("city").getAsString()));
		assertEquals("王师傅", App.getUser_2().getNickName());
		assertTrue(edit.isFinishing());
	}

	/** Hands a finished screen's result back to the screen that started it for a result. */
	private static void answer(Activity parent, Activity child) {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}
}
