/*
 * Shows one privilege's details from the "url" extra. A URL containing ".html" loads in a WebView
 * with JavaScript on, and any other URL is shown as an image through ImageUtil. A progress dialog
 * opens at start and is closed by a handler message after a fixed two seconds. When the URL is
 * null, neither container is made visible, but the dialog still closes on that timer.
 */
package com.drataren.mobile.autoworld.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.dialog.ProgressDao;
import com.drataren.mobile.autoworld.utils.ImageUtil;

/**
 * 特权详情展示（网页或图片）
 */

public class PrilegeInfoActivity extends BaseActivity<String> {

    private LinearLayout web_html_display;
    private LinearLayout img_display;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prilege;
    }

    /**
     * Only message 1, which initViews schedules, closes the progress dialog.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                ProgressDao.getInstance().dismissProgress(mContext);
            }
            super.handleMessage(msg);
        }
    };
    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        web_html_display = (LinearLayout) findViewById(R.id.ll_html_display);
        img_display = (LinearLayout) findViewById(R.id.ll_img_display);

        String url = getIntent().getStringExtra("url");
        ProgressDao.getInstance().showProgress(mContext);
        // The delay is a fixed 2000 ms and is not tied to when the page or image finishes loading.
        handler.sendEmptyMessageDelayed(1,2000);
        if (url != null){
            // This is a substring test, so "a.html?x=1" goes to the WebView while "a.htm" is
            // treated as an image.
            if (url.contains(".html")){
                web_html_display.setVisibility(View.VISIBLE);
                WebView mWeb = (WebView) findViewById(R.id.web_prilege_dis);
                WebSettings mWebSettings = mWeb.getSettings();
                mWebSettings.setJavaScriptEnabled(true);
                // A plain WebViewClient keeps link navigation inside this WebView instead of
                // handing it to an outside browser.
                mWeb.setWebViewClient(new WebViewClient());
                mWeb.loadUrl(url);
            }else {
                img_display.setVisibility(View.VISIBLE);
                ImageView img_prilege_dis = (ImageView) findViewById(R.id.img_prilege_dis);
                ImageUtil.displayImage(url,img_prilege_dis);
            }
        }
    }
}
