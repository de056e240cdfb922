/*
 * Runs the password step of registration for the phone number in the "mobile" extra. A
 * verification code is either requested or taken from the "code" extra. The typed code and
 * passwords are checked locally, then CHECK_CODE is called and PersonalDataActivity opens with the
 * number and password. The code request goes through the inherited sendHttpRequest path, and its
 * reply passes through onReolve and onSuccess, which store the code and start a 60-second resend
 * countdown. The code check uses its own listener instead.
 */
package com.drataren.mobile.autoworld.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.IdentifyingCode;
import com.drataren.mobile.autoworld.constant.ConstantUrl;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.ToastUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册：校验验证码、设置密码，然后完善资料（PersonalDataActivity 完成注册）
 */
public class RegisterMobileActivity extends LoadActivity<IdentifyingCode> implements View.OnClickListener {

	protected String mobile;
	/**
	 * The server's code record from the last request. checkCode refuses to submit while it is null
	 * and sends its codenum along with the typed code.
	 */
	private IdentifyingCode code;
	private TextView txt_mobile;
	private EditText edit_code, edit_password, edit_password2;
	private Button btn_get_code, btn_next;
	private CountDownTimer time;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_register_mobile;
	}

	@Override
	protected void initData() {
		showProgress = true;
		mobile = getIntent().getStringExtra("mobile");
		code = (IdentifyingCode) getIntent().getSerializableExtra("code");
		if (TextUtils.isEmpty(mobile))
			finish();
	}

	@Override
	protected void initViews() {
		setActLeftBtn();
		setActTitle("设置密码");
		txt_mobile = (TextView) findViewById(R.id.txt_mobile);
		txt_mobile.setText(mobile);
		edit_code = (EditText) findViewById(R.id.edit_code);
		edit_password = (EditText) findViewById(R.id.edit_password);
		edit_password2 = (EditText) findViewById(R.id.edit_password2);
		btn_get_code = (Button) findViewById(R.id.btn_get_code);
		btn_get_code.setOnClickListener(this);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
		// A code passed in by the caller skips the request and only starts the resend countdown.
		if (code == null)
			getCode();
		else
			startTime();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// PersonalDataActivity logs the new user in; close the chain behind it
		if (App.getCurrentUser() != null)
			finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_get_code:
			getCode();
			break;
		case R.id.btn_next:
			checkCode();
			break;
		default:
			break;
		}
	}

	private void getCode() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", mobile);
		url = ConstantUrl.GET_CODE;
		sendHttpRequest(url, params);
	}

	private void checkCode() {
		// Both the code and the password are trimmed, so spaces typed around them are dropped
		// before checking and sending.
		final String checkCode = edit_code.getText().toString().trim();
		final String password = edit_password.getText().toString().trim();
		// Checks stop at the first failure, in this order: no code requested, empty code, empty
		// password, passwords that differ.
		if (code == null) {
			ToastUtils.showToast(mContext, "请先获取验证码");
		} else if (TextUtils.isEmpty(checkCode)) {
			ToastUtils.showToast(mContext, "验证码不能为空");
		} else if (TextUtils.isEmpty(password)) {
			ToastUtils.showToast(mContext, "密码不能为空");
		} else if (!password.equals(edit_password2.getText().toString().trim())) {
			ToastUtils.showToast(mContext, "两次输入的密码不一致");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", mobile);
			params.put("checkCode", checkCode);
			params.put("codeNum", code.getCodenum());
			submit(params, password);
		}
	}

	/** 验证码正确后去完善资料；FindPasswordActivity 改为提交新密码 */
	protected void submit(Map<String, String> params, final String password) {
		sendHttpRequest(ConstantUrl.CHECK_CODE, params, new NetUtils.NewResponseListener() {
			@Override
			public void onSuccessResponse(String response) {
				LogUtil.i(response);
				dissProgress();
				Intent intent = new Intent(mContext, PersonalDataActivity.class);
				intent.putExtra("mobile", mobile);
				intent.putExtra("password", password);
				startActivity(intent);
			}

			@Override
			public void onErrorResponse(String error, boolean alert) {
				// Errors from the code check go to the activity's own onErrorResponse, the same
				// method the code request's errors reach.
				RegisterMobileActivity.this.onErrorResponse(error, alert);
			}
		});
	}

	private void startTime() {
		// Cancelling the old timer keeps two countdowns from writing to the button at once when a
		// new code arrives.
		if (time != null)
			time.cancel();
		time = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				btn_get_code.setEnabled(false);
				// Seconds left come from integer division, so 42500 ms left shows 42.
				btn_get_code.setText("重发 (" + millisUntilFinished / 1000 + " )");
			}

			@Override
			public void onFinish() {
				btn_get_code.setEnabled(true);
				btn_get_code.setText("获取");
			}
		};
		time.start();
	}

	@Override
	protected void onReolve(String response) {
		LogUtil.i(response);
		dataTemplant = ReolveUtils.reolveIdentifyingCode(mContext, response);
	}

	@Override
	protected void onSuccess(String response) {
		// Only a successful reply stores the code and starts the countdown, so the countdown
		// begins after the server answers, not when the button is tapped.
		code = dataTemplant.getData();
		startTime();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so onTick cannot touch the button after the screen is gone.
		if (time != null)
			time.cancel();
	}
}
