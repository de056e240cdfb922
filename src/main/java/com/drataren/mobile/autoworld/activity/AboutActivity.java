/*
 * Static "about us" screen whose only behavior is a title text and a back icon that closes the
 * activity.
 */
package com.drataren.mobile.autoworld.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.utils.LogUtil;

/**
 * 关于我们
 *
 */
public class AboutActivity extends BaseActivity<String> implements View.OnClickListener {

	private ImageView img_back;
	private TextView txt_title;

	@Override
	protected void initData() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_about;
	}

	@Override
	protected void initViews() {
		txt_title     = (TextView) findViewById(R.id.txt_title);
		txt_title.setText("关于我们");
		img_back      = (ImageView) findViewById(R.id.img_back);
		// The back icon is made visible in code here, so it does not depend on the layout for
		// that.
		img_back.setVisibility(View.VISIBLE);	
		img_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every click is logged before the view id is checked.
		LogUtil.i("点击:" + v);
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;

		// Any id other than img_back is ignored.
		default:
			break;
		}
		
	}

	
	
}
