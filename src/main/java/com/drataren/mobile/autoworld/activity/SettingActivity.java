/*
 * Offers three actions: clearing the image cache, opening the about page and logging out. Logout
 * and the about page act at once on the UI thread. Cache cleaning runs on a worker thread behind a
 * progress dialog and reports back through runOnUiThread.
 */
package com.drataren.mobile.autoworld.activity;

import android.content.Intent;
import android.view.View;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.dialog.DialogClean;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.PreferencesUtils;
import com.drataren.mobile.autoworld.utils.ToastUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

/**
 * 设置页
 */
public class SettingActivity extends LoadActivity<String> implements View.OnClickListener {

	View btn_about_layout, btn_clean_layout, btn_logout;

	DialogClean dialog;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	protected void initViews() {
		btn_clean_layout = findViewById(R.id.btn_clean_layout);
		btn_clean_layout.setOnClickListener(this);

	
		btn_about_layout = findViewById(R.id.btn_about_layout);
		btn_about_layout.setOnClickListener(this);

		btn_logout = findViewById(R.id.btn_logout);
		btn_logout.setOnClickListener(this);
		setActLeftBtn();
		setActTitle("设置");
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void onSuccess(String response) {

	}

	@Override
	protected void onReolve(String response) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_clean_layout:
			clean();
			break;
		case R.id.btn_about_layout:
			Intent intent = new Intent(mContext, AboutActivity.class);
			startActivity(intent);
			break;

		case R.id.btn_logout:
			// Logout clears the stored user, blanks the shared session id and the saved password,
			// then closes this screen.
			App.setUser(null, mContext);
			NetUtils.sissionID = "";
			ToastUtils.shortToast(mContext, "退出成功");
			PreferencesUtils.setPreferences(mContext, "password", "");
			finish();
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.i("onPause");
	}

	private void clean() {
		// The dialog is kept in a field so the worker's UI callback can close this same dialog.
		dialog = new DialogClean(mContext);
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The one-second pause comes before the cache is cleared, so the dialog stays
					// up for at least that long. An interrupt is only logged, and cleaning still
					// runs.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				ImageUtil.cleanCache();

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Cancelling is skipped if the dialog has already been dismissed.
						if (dialog != null && dialog.isShowing()) {
							dialog.cancel();
						}
						ToastUtils.showToast(mContext, "清理完成");
					}
				});

			}
		}).start();

	}
}
