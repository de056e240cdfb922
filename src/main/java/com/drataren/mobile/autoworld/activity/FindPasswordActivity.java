package com.drataren.mobile.autoworld.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.IdentifyingCode;
import com.drataren.mobile.autoworld.constant.ConstantUrl;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.ToastUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码：验证码 + 新密码，成功后返回 RESULT_OK（回到登录页）
 */
public class FindPasswordActivity extends LoadActivity<IdentifyingCode> implements View.OnClickListener {

	private String mobile;
	private IdentifyingCode code;
	private TextView txt_mobile;
	private EditText edit_code, edit_password;
	private Button btn_get_code, btn_submit;
	private CountDownTimer time;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_find_password;
	}

	@Override
	protected void initData() {
		showProgress = true;
		mobile = getIntent().getStringExtra("mobile");
		if (TextUtils.isEmpty(mobile))
			finish();
	}

	@Override
	protected void initViews() {
		setActLeftBtn();
		setActTitle("找回密码");
		txt_mobile = (TextView) findViewById(R.id.txt_mobile);
		txt_mobile.setText(mobile);
		edit_code = (EditText) findViewById(R.id.edit_code);
		edit_password = (EditText) findViewById(R.id.edit_password);
		btn_get_code = (Button) findViewById(R.id.btn_get_code);
		btn_get_code.setOnClickListener(this);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_get_code:
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", mobile);
			url = ConstantUrl.GET_CODE;
			sendHttpRequest(url, params);
			break;
		case R.id.btn_submit:
			submit();
			break;
		default:
			break;
		}
	}

	private void submit() {
		String checkCode = edit_code.getText().toString().trim();
		String password = edit_password.getText().toString().trim();
		if (code == null) {
			ToastUtils.showToast(mContext, "请先获取验证码");
		} else if (TextUtils.isEmpty(checkCode)) {
			ToastUtils.showToast(mContext, "验证码不能为空");
		} else if (TextUtils.isEmpty(password)) {
			ToastUtils.showToast(mContext, "密码不能为空");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", mobile);
			params.put("checkCode", checkCode);
			params.put("codeNum", code.getCodenum());
			// sent plain, as registration (PersonalDataActivity) does
			params.put("password", password);
			sendHttpRequest(ConstantUrl.EDIT_PASSWORD, params, new NetUtils.NewResponseListener() {
				@Override
				public void onSuccessResponse(String response) {
					LogUtil.i(response);
					dissProgress();
					ToastUtils.showToast(mContext, "密码修改成功，请重新登录");
					setResult(RESULT_OK);
					finish();
				}

				@Override
				public void onErrorResponse(String error, boolean alert) {
					FindPasswordActivity.this.onErrorResponse(error, alert);
				}
			});
		}
	}

	@Override
	protected void onReolve(String response) {
		LogUtil.i(response);
		dataTemplant = ReolveUtils.reolveIdentifyingCode(mContext, response);
	}

	@Override
	protected void onSuccess(String response) {
		code = dataTemplant.getData();
		ToastUtils.showToast(mContext, "验证码已发送");
		if (time != null)
			time.cancel();
		time = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				btn_get_code.setEnabled(false);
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
	protected void onDestroy() {
		super.onDestroy();
		if (time != null)
			time.cancel();
	}
}
