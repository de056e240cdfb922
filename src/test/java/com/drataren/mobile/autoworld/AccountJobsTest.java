/*
 * End-to-end account tests drive real screens under Robolectric and check their effects. Each test
 * starts a screen through AppHost, types and clicks, and calls AppHost.settle() before reading
 * results. It then checks toasts, App's current user, saved preferences and the JSON tables in
 * server.db(). The assertions rely on the server's seeded data: the account 13800000001 with
 * password 123456, user id u1 and nickname 老王. The code() and user() helpers read the server's
 * codes and users tables, so a test can use the SMS code the server issued and see what the server
 * stored.
 */
package com.drataren.mobile.autoworld;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.drataren.mobile.autoworld.activity.BandActivity;
import com.drataren.mobile.autoworld.activity.EmailRegActivity;
import com.drataren.mobile.autoworld.activity.FindPasswordActivity;
import com.drataren.mobile.autoworld.activity.LoginActivity;
import com.drataren.mobile.autoworld.activity.MainActivity;
import com.drataren.mobile.autoworld.activity.MobileCodeActivity;
import com.drataren.mobile.autoworld.activity.PersonEditActivity;
import com.drataren.mobile.autoworld.activity.PersonalDataActivity;
import com.drataren.mobile.autoworld.activity.RegisterMobileActivity;
import com.drataren.mobile.autoworld.activity.SettingActivity;
import com.drataren.mobile.autoworld.activity.WelcomeActivity;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.CarBean;
import com.drataren.mobile.autoworld.bean.SelectCity;
import com.drataren.mobile.autoworld.utils.MD5Utils;
import com.drataren.mobile.autoworld.utils.PreferencesUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import host.AppHost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends JobBase {
	/**
	 * Application context used for preferences and the cache directory, so the values written here
	 * are the ones the screens read.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	// the saved account logs in at start; a newer server version asks to update, and "cancel" goes on to the home tab
	@Test
	public void welcomeLogsTheSavedUserInAndOffersTheNewerVersion() {
		// A saved username, password and inMain flag are what the welcome screen finds at start;
		// the nickname assertion below depends on that login succeeding.
		PreferencesUtils.setPreferences(app, "username", "13800000001");
		PreferencesUtils.setPreferences(app, "password", "123456");
		PreferencesUtils.setBooleanPreferences(app, "inMain", true);
		// Edits to the server's data are made while holding its monitor, so they cannot interleave
		// with other code that synchronizes on the same object; versionName 1.1 is the text the
		// update dialog must show.
		synchronized (server) {
			server.db().getAsJsonObject("version").addProperty("versionCode", "2");
			server.db().getAsJsonObject("version").addProperty("versionName", "1.1");
		}
		AppHost.start(WelcomeActivity.class, null);
		assertEquals("老王", App.getCurrentUser().getNickName());
		Dialog update = ShadowDialog.getLatestDialog();
		assertTrue(update.isShowing() && AppHost.texts(update.getWindow().getDecorView()).contains("请升级APP至版本1.1"));
		// While the update dialog is up, no next screen has been started; only the cancel click
		// leads on.
		assertNull(AppHost.next());
		update.findViewById(R.id.dialog_cancel).performClick();
		// Pending main-looper work runs here, so the MainActivity started by cancel is queued
		// before AppHost.next() is read.
		AppHost.settle();
		assertEquals(MainActivity.class, AppHost.next().getClass());
	}

	// a wrong password gets the app's message only; the right one logs in and saves the account
	@Test
	public void loginRefusesAWrongPasswordThenSavesTheAccount() {
		login("13800000001", "654321");
		// The expected text ends in a space that is matched exactly.
		assertEquals("用户名/密码错误 ", ShadowToast.getTextOfLatestToast());
		assertNull(App.getCurrentUser());
		// A refused login leaves no user and opens no screen.
		assertNull(AppHost.next());
		login("13800000001", "123456");
		assertEquals("u1", App.getCurrentUser().getUserId());
		assertEquals("13800000001", PreferencesUtils.getPreferences(app, "username"));
		assertEquals("123456", PreferencesUtils.getPreferences(app, "password"));
	}

	// "注册" asks for a phone (a malformed one is refused), the server sends one code, and the password screen opens for it
	@Test
	public void registerSendsOneSmsCodeAndOpensThePasswordScreen() {
		AppHost.start(LoginActivity.class, null).findViewById(R.id.txt_right).performClick();
		Activity mobile = AppHost.next();
		assertEquals(MobileCodeActivity.class, mobile.getClass());
		type(mobile, R.id.edit_mobile, "1390000");
		mobile.findViewById(R.id.btn_register).performClick();
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
		type(mobile, R.id.edit_mobile, "13900000009");
		mobile.findViewById(R.id.btn_register).performClick();
		AppHost.settle();
		Activity password = AppHost.next();
		assertEquals(RegisterMobileActivity.class, password.getClass());
		assertTrue(AppHost.texts(password.getWindow().getDecorView()).contains("13900000009"));
		// One entry in codes proves that the malformed number sent nothing and the valid one sent
		// a single code.
		assertEquals(1, server.db().getAsJsonArray("codes").size());
		assertEquals("13900000009", server.db().getAsJsonArray("codes").get(0).getAsJsonObject().get("phone").getAsString());
	}

	// "forgot password" verifies the phone by code (an empty code is refused) and the server then holds the new password
	@Test
	public void resetPasswordByCodeChangesTheServersPassword() {
		AppHost.start(LoginActivity.class, null).findViewById(R.id.tv_wenti).performClick();
		Activity verify = AppHost.next();
		type(verify, R.id.edit_mobile, "13800000001");
		verify.findViewById(R.id.btn_register).performClick();
		Activity find = AppHost.next();
		assertEquals(FindPasswordActivity.class, find.getClass());
		find.findViewById(R.id.btn_get_code).performClick();
		AppHost.settle();
		type(find, R.id.edit_password, "654321");
		type(find, R.id.edit_password2, "654321");
		// With the code field still empty, the screen refuses and shows a toast rather than
		// calling the server.
		find.findViewById(R.id.btn_next).performClick();
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		type(find, R.id.edit_code, code("13800000001"));
		find.findViewById(R.id.btn_next).performClick();
		AppHost.settle();
		// The server stores the MD5 of the new password, not the plain text, so the check hashes
		// the expected value the same way.
		assertEquals(MD5Utils.md5("654321"), user("13800000001").get("password").getAsString());
		assertEquals(Activity.RESULT_OK, shadowOf(find).getResultCode());
		assertTrue(find.isFinishing());
	}

	// after the code and password, the profile screen registers the user with the picked sex, age, city, car and uploaded head
	@Test
	public void registrationCompletesTheProfileWithTheUploadedHead() throws Exception {
		// Starting with the mobile extra skips the phone screen; the code still has to match one
		// the server holds for that number.
		Activity password = AppHost.start(RegisterMobileActivity.class, new Intent().putExtra("mobile", "13900000009"));
		type(password, R.id.edit_code, code("13900000009"));
		type(password, R.id.edit_password, "abc123");
		type(password, R.id.edit_password2, "abc123");
		password.findViewById(R.id.btn_next).performClick();
		AppHost.settle();
		Activity data = AppHost.next();
		assertEquals(PersonalDataActivity.class, data.getClass());
		data.findViewById(R.id.edit_sex).performClick();
		// The girl button is expected to be stored as sex "1".
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_girl).performClick();
		data.findViewById(R.id.edit_age).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		SelectCity city = new SelectCity();
		city.setmProvince("辽宁省");
		city.setmCity("大连市");
		pick(data, R.id.edit_city, new Intent().putExtra("city", city));
		CarBean car = new CarBean();
		car.setSeries("本田");
		car.setSelectCar("雅阁");
		pick(data, R.id.edit_car, new Intent().putExtra("car", car));
		// An 8x8 PNG is written to the cache directory so the upload carries real bytes, which are
		// compared byte for byte with what headUrl serves.
		File head = new File(app.getCacheDir(), "head.png");
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(head)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		pick(data, R.id.image_head, new Intent().putExtra("image_path", head.getPath()));
		data.findViewById(R.id.txt_right).performClick();
		AppHost.settle();
		JsonObject u = user("13900000009");
		assertEquals(MD5Utils.md5("abc123"), u.get("password").getAsString());
		assertEquals("1", u.get("sex").getAsString());
		assertEquals(((EditText) data.findViewById(R.id.edit_age)).getText().toString(), u.get("age").getAsString());
		// The four fields are joined with spaces so that one assertion checks them all.
		assertEquals("辽宁省 大连市 本田 雅阁", u.get("province").getAsString() + " " + u.get("city").getAsString() + " "
				+ u.get("carType").getAsString() + " " + u.get("carModel").getAsString());
		try (InputStream in = new URL(u.get("headUrl").getAsString()).openStream()) {
			assertArrayEquals(Files.readAllBytes(head.toPath()), in.readAllBytes());
		}
		assertEquals("13900000009", App.getCurrentUser().getPhone());
	}

	// a user without a phone binds one from the profile editor: code, then bind (an empty code is refused)
	@Test
	public void bindPhoneWithCodeStoresThePhone() {
		synchronized (server) {
			// Removing the phone from the seeded user makes the profile editor treat the account
			// as unbound.
			user("13800000001").remove("phone");
		}
		login("13800000001", "123456");
		AppHost.start(PersonEditActivity.class, null).findViewById(R.id.btn_band).performClick();
		Activity band = AppHost.next();
		assertEquals(BandActivity.class, band.getClass());
		type(band, R.id.edit_tel, "13900000007");
		band.findViewById(R.id.btn_get).performClick();
		AppHost.settle();
		// An empty code is refused before the bind request.
		band.findViewById(R.id.btn_band).performClick();
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		type(band, R.id.edit_code, code("13900000007"));
		band.findViewById(R.id.btn_band).performClick();
		AppHost.settle();
		assertEquals("13900000007", user("13800000001").get("phone").getAsString());
		assertTrue(band.isFinishing());
	}

	// from the Me tab, settings clear the image cache, and logout forgets the user, the session and the saved password
	@Test
	public void settingsClearTheCacheAndLogOut() {
		login("13800000001", "123456");
		MainActivity main = AppHost.start(MainActivity.class, null);
		main.findViewById(R.id.tab_me).performClick();
		AppHost.settle();
		main.findViewById(R.id.img_setting).performClick();
		Activity setting = AppHost.next();
		assertEquals(SettingActivity.class, setting.getClass());
		// A bitmap placed in the memory cache lets the clean button's effect be observed.
		ImageLoader.getInstance().getMemoryCache().put("head_4x4", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		setting.findViewById(R.id.btn_clean_layout).performClick();
		AppHost.settle();
		assertNull(ImageLoader.getInstance().getMemoryCache().get("head_4x4"));
		assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
		setting.findViewById(R.id.btn_logout).performClick();
		assertNull(App.getCurrentUser());
		// Logout leaves the session id as an empty string and the saved password as "" rather than
		// removing them.
		assertEquals("", NetUtils.sissionID);
		assertEquals("", PreferencesUtils.getPreferences(app, "password"));
		assertTrue(setting.isFinishing());
	}

	// EmailRegActivity, from the phone screen's link: differing passwords are refused; then the account is made and logged in
	@Test
	public void emailRegistrationMakesAndLogsInTheAccount() {
		AppHost.start(MobileCodeActivity.class, null).findViewById(R.id.txt_email_reg).performClick();
		Activity reg = AppHost.next();
		assertEquals(EmailRegActivity.class, reg.getClass());
		type(reg, R.id.edit_email, "wang@example.com");
		type(reg, R.id.edit_password, "pass1");
		type(reg, R.id.edit_password2, "pass2");
		reg.findViewById(R.id.btn_register).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		// A refused registration creates no user on the server.
		assertNull(user("wang@example.com"));
		type(reg, R.id.edit_password2, "pass1");
		reg.findViewById(R.id.btn_register).performClick();
		AppHost.settle();
		assertEquals(MD5Utils.md5("pass1"), user("wang@example.com").get("password").getAsString());
		assertEquals("wang@example.com", App.getCurrentUser().getUserName());
	}

	/** Taps the field and returns what the opened chooser would return. */
	private static void pick(Activity a, int id, Intent result) {
		// The click starts the chooser; getNextStartedActivity takes that intent, and
		// receiveResult delivers the given data as a RESULT_OK result. This works only if the
		// click started an activity.
		a.findViewById(id).performClick();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, result);
	}

	/** The last SMS code the server sent to this phone. */
	private String code(String phone) {
		// Every matching entry overwrites the previous one, so the last code sent to the phone
		// wins; the result is null if none was sent.
		String code = null;
		for (JsonElement c : server.db().getAsJsonArray("codes"))
			if (phone.equals(c.getAsJsonObject().get("phone").getAsString()))
				code = c.getAsJsonObject().get("code").getAsString();
		return code;
	}

	private JsonObject user(String userName) {
		for (JsonElement u : server.db().getAsJsonArray("users"))
			if (userName.equals(u.getAsJsonObject().get("userName").getAsString()))
				return u.getAsJsonObject();
		return null;
	}
}
