/*
 * Robolectric tests of the Me tab and the screens behind it, run against JobBase's test server:
 * the profile and its counters, the profile editor, car certification with picture upload, the
 * car, province and city pickers, coupons and follow lists. A child screen is taken with
 * AppHost.next(), and its result is handed back by answer() or by receiveResult, because
 * Robolectric does not deliver setResult to the caller on its own. Server data is edited under
 * synchronized(server) before the screens read it, and results are checked in server.db() after
 * saving. Stopping the server and restarting it on the same port stands for a lost network while
 * server.url() stays valid.
 */
package com.drataren.mobile.autoworld;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.drataren.mobile.autoworld.activity.ChooseCarSeriesActivity;
import com.drataren.mobile.autoworld.activity.ChooseProvinceActivity;
import com.drataren.mobile.autoworld.activity.ImagePagerActivity;
import com.drataren.mobile.autoworld.activity.MainActivity;
import com.drataren.mobile.autoworld.activity.MyNewFollowActivity;
import com.drataren.mobile.autoworld.activity.MyFollowActivity;
import com.drataren.mobile.autoworld.activity.PersonEditActivity;
import com.drataren.mobile.autoworld.activity.ShowQRCodeActivity;
import com.drataren.mobile.autoworld.activity.TicketsActivity;
import com.drataren.mobile.autoworld.activity.UserDataActivity;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.CarBean;
import com.drataren.mobile.autoworld.bean.ChinaCityBean;
import com.drataren.mobile.autoworld.bean.ClubInfo;
import com.drataren.mobile.autoworld.dialog.ProgressDao;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.time.LocalDate;
import java.util.List;

import javax.imageio.ImageIO;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Gets JobBase's per-test reset; most tests log in through the real login screen first, either
 * directly or through meTab().
 */
public class MeJobsTest extends JobBase {

	// the Me tab shows the profile and the server's counters, fresh on each resume; follows and head open their screens
	@Test
	public void meTabShowsProfileAndServerCounters() {
		login("13800000001", "123456");
		// Built with a controller rather than AppHost.start so the test can pause and resume the
		// same activity later.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		((RadioGroup) main.findViewById(R.id.tabs_group)).getChildAt(3).performClick();
		AppHost.settle();
		assertEquals("老王", text(main, R.id.txt_user_name));
		// Car type, model and plate, with two spaces before the plate.
		assertEquals("大众 帕萨特  辽A12345", text(main, R.id.txt_plate_number));
		// Expected: two follows, two fans, one coupon and certified status.
		assertEquals("2|2|1|已认证", String.join("|", text(main, R.id.txt_follow), text(main, R.id.txt_fans), // follows: u3, club c2
				text(main, R.id.txt_tickets), text(main, R.id.txt_certificate)));

		synchronized (server) {
			// The first userFollows entry is u2 following u1, so u1's fan count drops from 2 to 1.
			server.db().getAsJsonArray("userFollows").remove(0); // u2 no longer follows u1
		}
		// The counters are fetched again on resume, not kept from the first load.
		c.pause().resume();
		AppHost.settle();
		assertEquals("1", text(main, R.id.txt_fans));

		main.findViewById(R.id.layout_follow).performClick();
		Activity follow = AppHost.next();
		assertEquals(MyNewFollowActivity.class, follow.getClass());
		// The follow screen receives the logged-in user's id.
		assertEquals("u1", follow.getIntent().getStringExtra("userId"));
		main.findViewById(R.id.img_user_head).performClick();
		Activity head = AppHost.next();
		assertEquals(ImagePagerActivity.class, head.getClass());
		// One head picture, so the pager shows "1/1".
		assertTrue(texts(head).contains("1/1"));
	}

	// a car model without a car type shows the model alone
	@Test
	public void aModelWithoutATypeShowsTheModel() {
		synchronized (server) {
			server.db().getAsJsonArray("users").get(0).getAsJsonObject().remove("carType");
		}
		// With carType gone only the model remains, still followed by two spaces and the plate.
		assertEquals("帕萨特  辽A12345", text(meTab(), R.id.txt_plate_number));
	}

	// nick from the text editor's result, sex and age from their dialogs, area from the province list; save
	@Test
	public void editedProfileIsSavedOnTheServer() {
		meTab().findViewById(R.id.layout_certificate).performClick();
		PersonEditActivity edit = (PersonEditActivity) AppHost.next();
		ListView rows = (ListView) edit.findViewById(R.id.list_city);

		// Editor rows by position: 0 nick, 1 sex, 2 age, 3 area.
		rows.performItemClick(null, 0, 0);
		Activity nick = AppHost.next();
		((EditText) nick.findViewById(R.id.edit_text)).setText("王师傅");
		nick.findViewById(R.id.txt_right).performClick();
		// The text editor's result only reaches the profile editor once it is handed back.
		answer(edit, nick);

		rows.performItemClick(null, 1, 1);
		// The girl button is saved as sex "1".
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_girl).performClick();
		rows.performItemClick(null, 2, 2);
		Dialog date = ShadowDialog.getLatestDialog();
		// Born exactly 30 years ago today gives age 30, by the birthday rule MeRulesTest checks.
		LocalDate born = LocalDate.now().minusYears(30);
		((DatePicker) date.findViewById(R.id.date_picker)).updateDate(born.getYear(), born.getMonthValue() - 1, born.getDayOfMonth());
		date.findViewById(R.id.dialog_ok).performClick();
		rows.performItemClick(null, 3, 3);
		Activity area = AppHost.next();
		// This entry ends as province 辽宁 and city 大连 in the saved profile.
		area.findViewById(R.id.layout_dl).performClick();
		answer(edit, area);

		edit.findViewById(R.id.txt_right).performClick();
		AppHost.settle();
		JsonObject u1 = server.db().getAsJsonArray("users").get(0).getAsJsonObject();
		assertEquals("王师傅|1|30|辽宁|大连", String.join("|", u1.get("nickName").getAsString(), u1.get("sex").getAsString(),
				u1.get("age").getAsString(), u1.get("province").getAsString(), u1.get("city").getAsString()));
		// The app's own current user is updated too, not just the server copy.
		assertEquals("王师傅", App.getCurrentUser().getNickName());
		assertTrue(edit.isFinishing());
	}

	// plate and pictures from their screens' results; commit uploads the pictures, the server holds their addresses
	@Test
	public void certificationUploadsPicturesAndServerHoldsTheirAddresses() throws Exception {
		login("13800000002", "888888");
		PersonEditActivity edit = AppHost.start(PersonEditActivity.class, null);
		edit.findViewById(R.id.ll_car_type).performClick();
		Activity approve = AppHost.next();
		approve.findViewById(R.id.ll_car_number).performClick();
		Activity plate = AppHost.next();
		((EditText) plate.findViewById(R.id.edit_text)).setText("辽a99999");
		plate.findViewById(R.id.txt_right).performClick();
		answer(approve, plate);

		File image = new File(approve.getCacheDir(), "car.png");
		// A real 40 by 30 PNG in the cache gives the picker a file that can be read and uploaded.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", image);
		// The licence and then three car photos: cover, front, side.
		for (int id : new int[] { R.id.ll_car_approve, R.id.img_car_cover, R.id.img_car_front, R.id.img_car_side })
			pickPhoto(approve, id, image);
		int port = new URL(server.url()).getPort();
		// The first commit fails while the server is down; the second commit must still go
		// through.
		server.stop(); // no network: the upload fails, and commit can be pressed again
		approve.findViewById(R.id.btn_commit).performClick();
		AppHost.settle();
		AppHost.settle();
		// Same port, so addresses built from server.url() before the stop still work.
		server.start(port);
		approve.findViewById(R.id.btn_commit).performClick();
		// Up to ten settles, stopping as soon as the screen finishes after a successful upload.
		for (int i = 0; i < 10 && !approve.isFinishing(); i++)
			AppHost.settle();

		JsonObject u2 = server.db().getAsJsonArray("users").get(1).getAsJsonObject();
		String driving = u2.get("driving_img_url").getAsString();
		assertTrue(driving, driving.startsWith(server.url()));
		// The three car photo addresses are joined by ";".
		assertEquals(3, u2.get("car_img_url").getAsString().split(";").length);
		assertTrue(new URL(driving).openStream().readAllBytes().length > 0); // the picture itself is stored
		// The approve screen's result goes back to the editor, whose save stores the plate.
		answer(edit, approve);
		edit.findViewById(R.id.txt_right).performClick();
		AppHost.settle();
		assertEquals("辽A99999", u2.get("plateNumber").getAsString());
	}

	// with the licence already on the server, a commit with one car photo sends it, the other places left empty
	@Test
	public void certificationWithStoredLicenceSendsTheOnePhoto() throws Exception {
		// This object is read again after the commit, so the assertions see the server's writes to
		// u2 in place.
		JsonObject u2 = server.db().getAsJsonArray("users").get(1).getAsJsonObject();
		synchronized (server) {
			// A licence already stored, so the commit needs no licence picture.
			u2.addProperty("driving_img_url", server.url() + "img/logo.png");
		}
		login("13800000002", "888888");
		AppHost.start(PersonEditActivity.class, null).findViewById(R.id.ll_car_type).performClick();
		Activity approve = AppHost.next();
		File image = new File(approve.getCacheDir(), "car.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", image);
		pickPhoto(approve, R.id.img_car_front, image);
		approve.findViewById(R.id.btn_commit).performClick();
		for (int i = 0; i < 10 && !approve.isFinishing(); i++)
			AppHost.settle();
		// The -1 limit keeps empty places; the cover was never picked, so place 0 is empty and
		// place 1 holds the front photo.
		String[] photos = u2.get("car_img_url").getAsString().split(";", -1);
		assertEquals("", photos[0]);
		assertTrue(photos[1], photos[1].startsWith(server.url()));
		assertTrue(approve.isFinishing());
	}

	// letter B jumps to its first brand; a model picked by brand from car.json comes back; "准车主" at once
	@Test
	public void pickedCarModelComesBack() {
		login("13800000002", "888888");
		AppHost.start(PersonEditActivity.class, null).findViewById(R.id.ll_car_type).performClick();
		Activity approve = AppHost.next();
		approve.findViewById(R.id.ll_car_type).performClick();
		Activity series = AppHost.next();
		ListView brands = (ListView) series.findViewById(R.id.listview_car);
		View abc = series.findViewById(R.id.view_abc);
		// The letter bar is taken as 26 equal bands; 1.5/26 of its height is the middle of the
		// second band, "B" (height 260 gives y 15, inside 10 to 20).
		abc.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, abc.getHeight() * 1.5f / 26, 0)); // "B"
		AppHost.settle();
		assertEquals("宝马", ((CarBean) brands.getSelectedItem()).getSeries());
		int honda = 0;
		// Finds 本田's index in the picker's static brand list.
		while (!"本田".equals(ChooseCarSeriesActivity.listCar.get(honda).getSeries()))
			honda++;
		// The list's position is one past the brand index.
		brands.performItemClick(null, honda + 1, 0);
		Activity models = AppHost.next();
		assertTrue(texts(models).containsAll(List.of("雅阁", "思域", "CR-V")));
		((ListView) models.findViewById(R.id.list_city)).performItemClick(null, 3, 3);
		// The model goes back to the brand screen, which passes it on to the approve screen.
		answer(series, models);
		answer(approve, series);
		assertEquals("思域", text(approve, R.id.txt_car_type));

		approve.findViewById(R.id.ll_car_type).performClick();
		series = AppHost.next();
		((ListView) series.findViewById(R.id.listview_car)).getChildAt(0).performClick();
		assertEquals("准车主", ((CarBean) shadowOf(series).getResultIntent().getSerializableExtra("car")).getSelectCar());
	}

	// for a club that asks nothing the profile editor opens; a new head with no car model is refused, the progress closed
	@Test
	public void clubEditorRefusesNoCarModelAndClosesTheProgress() {
		// Registers the test gallery provider under the "media" authority that the head picker
		// reads.
		Robolectric.setupContentProvider(MiscJobsTest.Gallery.class, "media");
		synchronized (server) {
			// u2 loses carModel, which is the case this test covers.
			server.db().getAsJsonArray("users").get(1).getAsJsonObject().remove("carModel");
		}
		login("13800000002", "888888");
		// An empty ClubInfo with type "club" opens the editor in club mode.
		PersonEditActivity edit = AppHost.start(PersonEditActivity.class, new Intent().putExtra("club", new ClubInfo()).putExtra("type", "club"));
		edit.findViewById(R.id.layout_user_head).performClick();
		// First result: the picked image's path.
		shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("image_path", "/sdcard/DCIM/c.jpg"));
		// Second result: the cropped head bitmap under "data".
		shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))); // the cropped head
		edit.findViewById(R.id.txt_right).performClick();
		AppHost.settle();
		assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
		// The progress dialog shown for saving is closed again after the refusal.
		assertFalse(ProgressDao.getInstance().isShowing());
	}

	// province then city comes back to the profile editor; with type 1 a one-city province returns its city at once
	@Test
	public void pickedProvinceAndCityComeBack() {
		login("13800000001", "123456");
		PersonEditActivity edit = AppHost.start(PersonEditActivity.class, null);
		((ListView) edit.findViewById(R.id.list_city)).performItemClick(null, 3, 3);
		Activity provinces = AppHost.next();
		((ListView) provinces.findViewById(R.id.list_city)).performItemClick(null, 2, 2); // 辽宁
		Activity cities = AppHost.next();
		assertTrue(texts(cities).containsAll(List.of("沈阳", "大连", "鞍山")));
		((ListView) cities.findViewById(R.id.list_city)).performItemClick(null, 2, 2);
		answer(provinces, cities);
		answer(edit, provinces);
		AppHost.settle();
		assertTrue(texts(edit).contains("鞍山"));

		// With type 1, tapping 北京 returns its city at once and finishes the screen.
		Activity typed = AppHost.start(ChooseProvinceActivity.class, new Intent().putExtra("type", 1));
		((ListView) typed.findViewById(R.id.list_city)).performItemClick(null, 1, 1); // 北京
		assertEquals("北京", ((ChinaCityBean.CityBean) shadowOf(typed).getResultIntent().getSerializableExtra("city")).getName());
		assertTrue(typed.isFinishing());
	}

	// my coupons: the valid tab lists the held one and opens its QR code; the expired tab lists the old one; a failed
	// refresh ends on either tab
	@Test
	public void couponsListValidAndExpiredAndOpenTheQrCode() throws Exception {
		synchronized (server) {
			// An expired coupon for u1, so the expired tab has something to list.
			server.db().getAsJsonArray("orders").add(JsonParser.parseString("{\"id\": \"o8\", \"userId\": \"u1\", \"storeId\": \"s3\", "
					+ "\"productId\": \"p5\", \"orderStatus\": \"0\", \"useStatus\": \"0\", \"endTime\": \"2016-02-01 00:00:00\"}"));
		}
		meTab().findViewById(R.id.layout_tickets).performClick();
		Activity tickets = AppHost.next();
		assertEquals(TicketsActivity.class, tickets.getClass());
		// The valid tab's count shows one coupon, with its product and store.
		assertTrue(texts(tickets).containsAll(List.of("(1)", "小保养套餐", "沈河汽车保养维修")));
		assertFalse(texts(tickets).contains("行车记录仪"));

		((PullToRefreshListView) tickets.findViewById(R.id.def_pull_lv)).getRefreshableView().performItemClick(null, 1, 0);
		Activity qr = AppHost.next();
		assertEquals(ShowQRCodeActivity.class, qr.getClass());
		assertTrue(texts(qr).containsAll(List.of("小保养套餐", "有效期至：2030-12-31")));
		// Checked on the valid tab here, then again on the expired tab.
		failedRefreshEnds(tickets);

		// Switching tabs reloads the list with only expired coupons.
		tickets.findViewById(R.id.relativeLayout_outDate).performClick();
		AppHost.settle();
		assertTrue(texts(tickets).contains("行车记录仪"));
		assertFalse(texts(tickets).contains("小保养套餐"));
		failedRefreshEnds(tickets);
	}

	// my follows from the Me tab, people then clubs; another user's follows from the user's page
	@Test
	public void followListsShowFollowedPeopleAndClubs() {
		meTab().findViewById(R.id.layout_follow).performClick();
		Activity follows = AppHost.next();
		assertTrue(texts(follows).contains("阿杰"));
		follows.findViewById(R.id.relativeLayout_club).performClick();
		AppHost.settle();
		assertTrue(texts(follows).contains("大连自驾游俱乐部"));
		assertFalse(texts(follows).contains("阿杰"));
		// Recreated from the same intent, as after a rotation; the people tab shows again.
		Activity again = Robolectric.buildActivity(MyNewFollowActivity.class, follows.getIntent()).setup().recreate().get();
		AppHost.settle(); // as after a rotation
		assertTrue(texts(again).contains("阿杰"));

		// u2's page opens the list of whom u2 follows.
		AppHost.start(UserDataActivity.class, new Intent().putExtra("userId", "u2")).findViewById(R.id.btn_follow_layout).performClick();
		Activity his = AppHost.next();
		assertEquals(MyFollowActivity.class, his.getClass());
		assertTrue(texts(his).containsAll(List.of("TA的关注", "老王")));
	}

	/** Logs u1 in and shows the Me tab. */
	private MainActivity meTab() {
		login("13800000001", "123456");
		// Child 3 of the tab group is the Me tab.
		MainActivity main = AppHost.start(MainActivity.class, null);
		((RadioGroup) main.findViewById(R.id.tabs_group)).getChildAt(3).performClick();
		AppHost.settle();
		return main;
	}

	/** Picks the picture for the approve screen's view id, through its popup and the picture screen. */
	private static void pickPhoto(Activity approve, int id, File image) {
		approve.findViewById(id).performClick();
		// The popup's photo option opens the picture screen.
		shadowOf(approve.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_photo).performClick();
		Activity select = AppHost.next();
		// The picture screen's own request gets the file's URI as if it were chosen from the
		// gallery.
		shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(image)));
		// Then the picture screen's result goes back to the approve screen.
		answer(approve, select);
	}

	/** Hands a finished screen's result back to the screen that started it for a result. */
	private static void answer(Activity parent, Activity child) {
		// Robolectric finds the request code by the child's starting intent, so the parent's
		// onActivityResult gets the child's result code and data.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}
}
