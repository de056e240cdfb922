/*
 * Shows the splash screen, then decides where the app goes next. initData starts a background
 * re-login with the stored credentials and a version check. The version reply is parsed in
 * onReolve into dataTemplant, then read by onSuccess, which either opens the update dialog or
 * calls toMain. toMain posts message 1 to the handler after a delay. The handler opens the guide
 * pages or the main screen, depending on the stored inMain flag, and finishes this activity. A
 * failed version request also ends in toMain, so only a needed update stops the user here.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.MD5Utils;
import com.drataren.mobile.autoworld.utils.PreferencesUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;
import com.drataren.mobile.autoworld.version.UpdateManager;
import com.drataren.mobile.autoworld.version.Version;

import java.util.HashMap;
import java.util.Map;

public class WelcomeActivity extends LoadActivity<Version> {
	private Version version;

	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * builds the activity. Only message 1 is acted on.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				Log.e("TAG", "进入");
				// false sends the user to the guide pages; true sends them to the main screen.
				boolean isMain = PreferencesUtils.getBooleanPreferences(
						mContext, "inMain");

				if (!isMain) {
					Intent intent = new Intent(mContext, GuidePagerActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(mContext, MainActivity.class);
					startActivity(intent);
				}
				// Finishing removes the splash from the back stack, so pressing back on the next
				// screen does not return here.
				finish();
			}
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_welcome;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {
		// sendLogin passes its own listener, so its reply is handled there and does not decide
		// navigation.
		sendLogin();
		sendRequest();
	}

	private void sendRequest() {
		Map<String, String> params = new HashMap<String, String>();
		url = ConstantUrl.VERSION;
		sendHttpRequest(url, params);
	}

	/**
	 * time is in milliseconds; each caller here passes 1000, so the next screen opens one second
	 * after the version reply or error.
	 */
	void toMain(int time) {
		handler.sendEmptyMessageDelayed(1, time);
	}

	@Override
	protected void onReolve(String response) {
		LogUtil.i(response);
		// The parsed result is kept in dataTemplant for onSuccess to read.
		dataTemplant = ReolveUtils.reolveVersion(mContext, response);
	}

	@Override
	protected void onSuccess(String response) {
		LogUtil.i(response);
		LogUtil.i(dataTemplant);
		// A null result or missing data is treated like no update, and the app moves on.
		if (dataTemplant != null && dataTemplant.getData() != null) {
			version = dataTemplant.getData();
			// Stored app-wide before the check, whatever its outcome.
			App.setVersion(version);
			if (isNeedUpdate(version)) {
				// Drops any pending navigation message so the splash stays behind the update
				// dialog.
				handler.removeMessages(1);
				Log.e("TAG", "需要更新");
				UpdateManager manager = new UpdateManager(mContext);
				manager.showUpdateDialog(version);
			} else {
				toMain(1000);
				LogUtil.e("不需要更新");
			}
		} else {
			toMain(1000);
			LogUtil.e("未知错误版本为空");
		}

	}

	private boolean isNeedUpdate(Version version) {
		String oldVersion = getVersionCode();
		String newVersion = version.getVersionCode();
		Log.i("update", newVersion);
		// Any difference counts, not only a higher code: an installed 12 against a server 11 still
		// prompts. If the installed code could not be read, the placeholder text will not equal a
		// numeric server code, so an update is offered.
		return !newVersion.equals(oldVersion);
	}

	private String getVersionCode() {
		String code = "";
		try {
			PackageManager manager = getPackageManager();
			PackageInfo packageInfo = manager.getPackageInfo(getPackageName(),
					0);
			// versionCode is an int; it is turned into a string so it can be compared with the
			// server's string.
			code = packageInfo.versionCode + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			code = "版本号未知";
		}
		return code;
	}

	@Override
	public void onErrorResponse(String error, boolean alert) {
		super.onErrorResponse(error, alert);
		// A failed check still moves on after one second.
		toMain(1000);
		LogUtil.i("版本更新失败");
	}

	void sendLogin() {
		String tel = PreferencesUtils.getPreferences(mContext, "username");
		String password = PreferencesUtils.getPreferences(mContext, "password");
		// Skips the login when either stored value is null or empty.
		if (TextUtils.isEmpty(tel) || TextUtils.isEmpty(password)) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("userName", tel);
		// The password is sent as its MD5 digest, not as stored.
		params.put("password", MD5Utils.md5(password));
		sendHttpRequest(ConstantUrl.LOGIN, params,
				new NetUtils.NewResponseListener() {

					@Override
					public void onErrorResponse(String error, boolean alert) {

					}

					@Override
					public void onSuccessResponse(String response) {
						LogUtil.i(response);
						ReolveUtils.reolveUserLogin(mContext, response);
					}
				});
	}
}
