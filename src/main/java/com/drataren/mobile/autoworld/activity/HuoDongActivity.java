/*
 * Loads one activity entry by the id extra and shows its title plus either a web page or an image,
 * chosen from the same imgUrl field.
 */
package com.drataren.mobile.autoworld.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.HuoDongBean;
import com.drataren.mobile.autoworld.constant.ConstantUrl;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动详情（首页轮播图 type "3"），网页或图片
 */
public class HuoDongActivity extends LoadActivity<HuoDongBean> {

	private TextView txt_title_huodong;
	private ImageView img_huodong;
	private WebView web_huodong;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_huodong;
	}

	@Override
	protected void initData() {
		setActLeftBtn();
		// Title-bar calls work here because initTitleView has already run.
		setActTitle("活动详情");
		showProgress = true;
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", getIntent().getStringExtra("id"));
		url = ConstantUrl.HUO_DONG;
		sendHttpRequest(url, params);
	}

	@Override
	protected void initViews() {
		txt_title_huodong = (TextView) findViewById(R.id.txt_title_huodong);
		img_huodong = (ImageView) findViewById(R.id.img_huodong);
		web_huodong = (WebView) findViewById(R.id.web_huodong);
	}

	@Override
	protected void onReolve(String response) {
		LogUtil.i(response);
		dataTemplant = ReolveUtils.reolveHuoDong(mContext, response);
	}

	@Override
	protected void onSuccess(String response) {
		HuoDongBean huoDong = dataTemplant.getData();
		if (huoDong == null)
			return;
		txt_title_huodong.setText(huoDong.getTitle());
		String imgUrl = huoDong.getImgUrl();
		// With a null URL neither the web view nor the image is made visible, so only the title
		// shows.
		if (imgUrl == null)
			return;
		// A match anywhere in the URL counts: "…/a.html?x=1" loads in the WebView, while "…/a.jpg"
		// goes to the image view.
		if (imgUrl.contains(".html")) {
			web_huodong.setVisibility(View.VISIBLE);
			web_huodong.getSettings().setJavaScriptEnabled(true);
			// With a WebViewClient set, links followed inside the page load in this view instead
			// of an external browser.
			web_huodong.setWebViewClient(new WebViewClient());
			web_huodong.loadUrl(imgUrl);
		} else {
			img_huodong.setVisibility(View.VISIBLE);
			ImageUtil.displayImage(imgUrl, img_huodong);
		}
	}
}
