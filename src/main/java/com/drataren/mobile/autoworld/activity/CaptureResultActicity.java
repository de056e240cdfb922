/*
 * Shows the result of a scan from two intent extras. A "tag" of "1" gives the success icon and
 * text, and any other value, including a missing one, gives the failure icon plus the optional
 * "message" text. initData reads the extras and dismisses the shared progress dialog, and
 * initViews then draws the result. The complete button just closes the screen.
 */
package com.drataren.mobile.autoworld.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.dialog.ProgressDao;

public class CaptureResultActicity extends BaseActivity<Object> {
    private ImageView img_captureStatus;// 扫码结果的图标
    private TextView txt_captureStatus;// 扫码结果的小标题
    private TextView text_info_right;// 扫码成功文字
    private TextView text_info_false;
    private TextView txt_info_false1;
    private TextView txt_info_flase;
    private Button btn_complete;// 完成按钮
    private String tag;
    private String message;
    /**
     * Shared instance from getInstance, used here only to dismiss the progress dialog on entry.
     */
    private ProgressDao progress = ProgressDao.getInstance();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture_result;
    }

    @Override
    protected void initViews() {
        img_captureStatus = (ImageView) findViewById(R.id.img_captureStatus);
        txt_captureStatus = (TextView) findViewById(R.id.txt_captureStatus);
        text_info_right = (TextView) findViewById(R.id.text_info_right);
        text_info_false = (TextView) findViewById(R.id.text_info_false);
        btn_complete = (Button) findViewById(R.id.btn_complete);
        btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setView();
    }

    private void setView() {
        // Putting the constant first in equals makes a null tag fall to the failure branch instead
        // of throwing.
        if ("1".equals(tag)) {
            img_captureStatus.setBackgroundResource(R.drawable.iconfont_duihao);
            txt_captureStatus.setText("扫码成功");
            text_info_right.setVisibility(View.VISIBLE);
        } else {
            img_captureStatus.setBackgroundResource(R.drawable.iconfont_cha);
            txt_captureStatus.setText("扫码失败");
            text_info_false.setVisibility(View.VISIBLE);
            // Without a message, the failure text keeps its layout default.
            if (message != null) {
                text_info_false.setText(message);
            }
        }
    }

    @Override
    protected void initData() {
        progress.dismissProgress(mContext);
        Intent intent = getIntent();
        tag = intent.getStringExtra("tag");
        //不等于1为错误提示
        message = intent.getStringExtra("message");
    }

}
