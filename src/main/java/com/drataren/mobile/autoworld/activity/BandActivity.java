/*
 * Binds a phone number to the account in two requests: the send-code button posts the phone to
 * ConstantUrl.GET_CODE, and the bind button posts the phone, the typed code and the code number
 * from the first reply to ConstantUrl.BAND_TEL. The url field records which request went out last,
 * so the shared response hooks onReolve and onSuccess can tell the two replies apart. After a code
 * request succeeds, a 60-second TimeCount disables the send button and shows the countdown. A bind
 * reply with errorcode "100" closes the screen, and onSuccess puts the bound phone into the result
 * intent as "phone".
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.DataTemplant;
import com.drataren.mobile.autoworld.bean.IdentifyingCode;
import com.drataren.mobile.autoworld.bean.UserBean;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 绑定手机号,获得验证码
 */
public class BandActivity extends LoadActivity<IdentifyingCode> implements View.OnClickListener {

    private EditText edit_tel, edit_code;
    private Button btn_get, btn_band;
    /**
     * Set only when the send-code button passes its empty check, so bandPhone sends the number the
     * code was requested for, not whatever is in edit_tel at bind time.
     */
    private String mobile;
    private TimeCount time;
    private TextView txt_subtitle;

    /**
     * Holds the constant of the request in flight. Both response hooks compare it by reference,
     * which matches because it is only ever assigned these same constants.
     */
    protected String url = ConstantUrl.GET_CODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_band;
    }

    @Override
    protected void initViews() {
    	setActTitle("绑定手机号");
        btn_get = (Button) findViewById(R.id.btn_get);
        btn_get.setOnClickListener(this);
        btn_band = (Button) findViewById(R.id.btn_band);
        btn_band.setOnClickListener(this);
        edit_tel = (EditText) findViewById(R.id.edit_tel);
        edit_code = (EditText) findViewById(R.id.edit_code);
        txt_subtitle = (TextView) findViewById(R.id.txt_subtitle);
    }

    @Override
    protected void initData() {

    }

    /**
     * Countdown for the resend button. While it ticks, the button is grey and unclickable, and
     * onFinish restores its label, background and clickability.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btn_get.setText("获取");
            btn_get.setClickable(true);
            btn_get.setBackgroundResource(R.drawable.btn_bg_big);// 重新获得点击
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btn_get.setClickable(false);
            btn_get.setBackgroundResource(R.drawable.login_btn_grey_bg);
            // Integer division truncates, so 59,400 ms left shows as 59.
            btn_get.setText("重发 (" + millisUntilFinished / 1000 + " )");
        }
    }

    private void startTime() {
        // 60,000 ms in total at 1,000 ms steps gives about one tick per second for a minute. A new
        // timer is built on each successful code request.
        time = new TimeCount(60000, 1000);
        time.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get:// 发送验证码
                // The check trims first, so a number made only of spaces is rejected too.
                if (checkEditIsEmpty(edit_tel)) {
                    ToastUtils.shortToast(mContext, "手机号不能为空");
                    return;
                }
                mobile = edit_tel.getText().toString().trim();
                sendMessage();
                break;
            case R.id.btn_band:// 绑定
                if (checkEditIsEmpty(edit_tel)) {
                    ToastUtils.shortToast(mContext, "手机号不能为空");
                    return;
                }
                if (checkEditIsEmpty(edit_code)) {
                    ToastUtils.shortToast(mContext, "验证码不能为空");
                    return;
                }
                // Only the two fields are checked here, but mobile and dataTemplant come from the
                // earlier code request.
                bandPhone();
                break;
            default:
                break;
        }
    }

    // 绑定手机号
    private void bandPhone() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", mobile);
        map.put("checkCode", edit_code.getText().toString().trim());
        // codeNum comes from the reply that onReolve parsed for the code request, so binding needs
        // that request to have been answered first.
        map.put("codeNum", dataTemplant.getData().getCodenum());
        Log.e("TAG___", mobile + "," + edit_code.getText().toString().trim() + "," + dataTemplant.getData().getCodenum());
        // url is switched before sending so the reply is routed to the bind branches of the
        // response hooks.
        url = ConstantUrl.BAND_TEL;
        sendHttpRequest(ConstantUrl.BAND_TEL, map);
    }


    private void sendMessage() {
        Map<String, String> map = new HashMap<>();
        LogUtil.i(mobile + "");
        map.put("phone", mobile);
        url = ConstantUrl.GET_CODE;
        sendHttpRequest(ConstantUrl.GET_CODE, map);
    }

    @Override
    protected void onReolve(String json) {

        // For a code reply, the parsed result is kept in dataTemplant for later use by bandPhone.
        if (url == ConstantUrl.GET_CODE) {
            LogUtil.i(json);
            Log.e("TAG", json);
            dataTemplant = ReolveUtils.reolveIdentifyingCode(mContext, json);
            LogUtil.i(dataTemplant);
            LogUtil.i(dataTemplant.getData());
        } else if (url == ConstantUrl.BAND_TEL) {
            try {
                JSONObject answer = new JSONObject(json);
                // Only errorcode "100" counts as success. Any other code shows a toast and keeps
                // the screen open, and a reply that lacks the key or is not valid JSON only prints
                // a stack trace.
                if (answer.getString("errorcode").equals("100")) {
                    ToastUtils.shortToast(mContext, "绑定成功！");
                    finish();
                } else {
                    ToastUtils.shortToast(mContext, "======");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onSuccess(String json) {
        if (url == ConstantUrl.GET_CODE) {
            txt_subtitle.setText("验证码已发送至手机号" + mobile);
            // The countdown starts only after the server has accepted the code request.
            startTime();
        } else if (url == ConstantUrl.BAND_TEL) {
            // Parses the bind reply as a user and hands its phone back to the caller with
            // RESULT_OK.
            DataTemplant<UserBean> data = ReolveUtils.reolveUserLogin(mContext, json);
            Intent intent = new Intent();
            intent.putExtra("phone", data.getData().getPhone());
            setResult(RESULT_OK, intent);
        }
    }

    public boolean checkEditIsEmpty(EditText edit) {
        return TextUtils.isEmpty(edit.getText().toString().trim());
    }

}
