/*
 * Shared lifecycle for the app's screens. A subclass supplies a layout id plus the initData and
 * initViews hooks, and gets title-bar helpers, navigation shortcuts and a login gate. The
 * title-bar fields are looked up once in onCreate and every helper null-checks them, so a layout
 * may leave any of them out. onResume forwards to the empty myOnResume hook.
 */
package com.drataren.mobile.autoworld.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.app.App;

/**
 * Base of every screen: sets the layout, finds the title bar, then runs initData before initViews.
 */
public abstract class BaseActivity<T> extends FragmentActivity {

	/**
	 * Set to the activity itself before initTitleView and the hooks run, so every hook can use it.
	 */
	protected Context mContext;

	protected View title_layout;
	protected TextView txt_title, txt_right;
	protected ImageView img_back, img_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initTitleView and the hooks, because before setContentView findViewById
		// returns null for every id.
		setContentView(getLayoutId());
		mContext = this;
		initTitleView();
		initData();
		// A subclass calls finish() from initData when a required extra is missing; skipping
		// initViews then keeps it from binding views to data that was never loaded.
		if (!isFinishing()) {
			initViews();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		myOnResume();
	}

	protected abstract int getLayoutId();

	protected abstract void initViews();

	protected abstract void initData();

	protected void myOnResume() {
	}

	/**
	 * Title bar views; layouts without a title bar leave them null. img_back closes the screen.
	 */
	protected void initTitleView() {
		title_layout = findViewById(R.id.title_layout);
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_right = (TextView) findViewById(R.id.txt_right);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_right = (ImageView) findViewById(R.id.img_right);
		if (img_back != null) {
			img_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	protected void setActTitle(String title) {
		if (txt_title != null)
			txt_title.setText(title);
	}

	/**
	 * 显示返回按钮，点击关闭页面
	 */
	protected void setActLeftBtn() {
		if (img_back != null) {
			img_back.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Text wins over the image; with neither, the right text is hidden.
	 */
	protected void setActRightBtn(String rightTxt, int imgResId, View.OnClickListener listener) {
		// Example: ("完成", 0, l) shows the text; (null, id, l) with id above 0 shows the image;
		// (null, 0, l) hides the text. The image is never hidden here.
		if (!TextUtils.isEmpty(rightTxt) && txt_right != null) {
			txt_right.setVisibility(View.VISIBLE);
			txt_right.setText(rightTxt);
			txt_right.setOnClickListener(listener);
		} else if (imgResId > 0 && img_right != null) {
			img_right.setVisibility(View.VISIBLE);
			img_right.setImageResource(imgResId);
			img_right.setOnClickListener(listener);
		} else if (txt_right != null) {
			txt_right.setVisibility(View.GONE);
		}
	}

	/**
	 * 跳转到其他页面，可传递参数
	 */
	public void openActivity(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent(mContext, pClass);
		// A null bundle starts the screen with no extras.
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
	}

	public void openActivity(Class<?> pClass) {
		openActivity(pClass, null);
	}

	/**
	 * 是否已登录，未登录时跳转到登录页
	 */
	protected boolean isLogined() {
		// A false return means LoginActivity has already been started, so callers only need to
		// stop.
		if (App.getCurrentUser() == null) {
			startActivity(new Intent(mContext, LoginActivity.class));
			return false;
		}
		return true;
	}
}
