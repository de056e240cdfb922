/*
 * Collects a phone number, checks it and asks the server for a verification code, then passes the
 * number and the parsed code to RegisterMobileActivity. The register button runs getNext, which
 * validates the input before getCode stores GET_CODE in url and sends the request. The base class
 * then calls onReolve to parse the response into dataTemplant, and onSuccess to read it; both are
 * keyed on that url. An email link opens EmailRegActivity instead, and the screen closes itself
 * whenever it resumes with a logged-in user.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.IdentifyingCode;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.utils.CheckUtils;
import com.drataren.mobile.autoworld.utils.EditUtils;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class MobileCodeActivity extends LoadActivity<IdentifyingCode> implements View.OnClickListener {

	private EditText edit_mobile;
	private TextView txt_title;
	private ImageView img_back;
	private TextView txt_right;
	private TextView txt_email_reg;
	private Button btn_register;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_register;
	}

	@Override
	protected void initData() {
		// Turns on the inherited showProgress flag for this screen's requests.
		showProgress = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so a user who has become logged in meanwhile closes
		// it.
		if (App.getCurrentUser() != null) {
			finish();
			return;
		}
	}

	@Override
	protected void initViews() {
		edit_mobile = (EditText) findViewById(R.id.edit_mobile);

		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText("验证手机");
		txt_right = (TextView) findViewById(R.id.txt_right);
		txt_right.setText("");

		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(this);

		txt_email_reg = (TextView) findViewById(R.id.txt_email_reg);
		txt_email_reg.setOnClickListener(this);

		btn_register = (Button) findViewById(R.id.btn_register);
		btn_register.setOnClickListener(this);
		new EditUtils().showEditKeyBoard(edit_mobile);
	}

	@Override
	public void onClick(View v) {
		LogUtil.i("点击" + v);
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.btn_register:
			getNext();
			break;
		case R.id.txt_email_reg:

			openActivity(EmailRegActivity.class);

			break;
		default:
			break;
		}
	}

	private void getNext() {
		if (checkEditIsEmpty(edit_mobile)) {
			ToastUtils.showToast(this, "手机号不能为空");
		} else {

			// Trimmed so surrounding spaces neither fail the format check nor reach the server. It
			// is kept in the field because onSuccess forwards it later.
			mobile = edit_mobile.getText().toString().trim();

			if (!CheckUtils.isMobile(mobile)) {

				ToastUtils.showToast(this, "手机号格式不正确");
			} else {
				getCode(mobile);

			}
		}
	}

	public boolean checkEditIsEmpty(EditText edit) {
		return TextUtils.isEmpty(edit.getText().toString().trim());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.i("resultCode = " + resultCode);
		LogUtil.i("requestCode = " + requestCode);
		// Both conditions must hold: only request code 66 coming back with RESULT_OK closes this
		// screen.
		if (resultCode == Activity.RESULT_OK && requestCode == 66) {
			finish();
		}
	}

	// 得到验证码
	private void getCode(String mobile) {
		Map<String, String> params = new HashMap<String, String>();
		LogUtil.i("" + mobile);
		params.put("phone", mobile);

		url = ConstantUrl.GET_CODE;
		sendHttpRequest(ConstantUrl.GET_CODE, params);

	}

	@Override
	protected void onReolve(String response) {
		// url was set to this same constant in getCode, so the reference check matches here and
		// dataTemplant is filled before onSuccess reads it.
		if (url == ConstantUrl.GET_CODE) {
			LogUtil.i(response);
			dataTemplant = ReolveUtils.reolveIdentifyingCode(mContext, response);
		}
	}

	@Override
	protected void onSuccess(String response) {
		if (url == ConstantUrl.GET_CODE) {
			LogUtil.i(response);
			IdentifyingCode code = dataTemplant.getData();
			LogUtil.i(code);

			Intent intent = new Intent(this, RegisterMobileActivity.class);
			intent.putExtra("mobile", mobile);
			intent.putExtra("code", code);
			startActivity(intent);
		}
	}

	/**
	 * Last validated number, set by getNext and forwarded by onSuccess.
	 */
	String mobile;

}
