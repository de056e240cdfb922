/*
 * Shows one full-screen image whose address comes from the "url" intent extra, and closes at once
 * when that extra is missing or empty. It makes no requests of its own, so both response hooks do
 * nothing.
 */
package com.drataren.mobile.autoworld.activity;

import android.text.TextUtils;
import android.widget.ImageView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.utils.ImageUtil;

public class BigImageActivity extends LoadActivity<String> {
    String imageUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.item_big_image;
    }

    @Override
    protected void initViews() {

        ImageView img_icon = (ImageView) findViewById(R.id.img_icon);

        // Depends on initData having read imageUrl before this runs.
        if (TextUtils.isEmpty(imageUrl)) {
            finish();
        } else {
            ImageUtil.displayImage(imageUrl, img_icon);
        }
    }

    @Override
    protected void initData() {
        imageUrl = getIntent().getStringExtra("url");
    }

    @Override
    protected void onReolve(String json) {

    }

    @Override
    protected void onSuccess(String json) {

    }
}
