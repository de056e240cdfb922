/*
 * Registers an account with an email and password, and on success stores the returned user through
 * App.setUser and closes. The input is checked locally first, and only a valid form sends
 * REGISTER_NOT_PHONE with the email as userName.
 */
package com.drataren.mobile.autoworld.activity;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.UserBean;
import com.drataren.mobile.autoworld.constant.ConstantUrl;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 邮箱注册（不验证手机），成功即登录
 */
public class EmailRegActivity extends LoadActivity<UserBean> implements View.OnClickListener {

	private EditText edit_email, edit_password, edit_password2;
	private Button btn_register;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_email_reg;
	}

	@Override
	protected void initData() {
		// Set before any request is sent, so the registration request runs with showProgress on.
		showProgress = true;
	}

	@Override
	protected void initViews() {
		setActLeftBtn();
		setActTitle("邮箱注册");
		edit_email = (EditText) findViewById(R.id.edit_email);
		edit_password = (EditText) findViewById(R.id.edit_password);
		edit_password2 = (EditText) findViewById(R.id.edit_password2);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_register.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.btn_register)
			return;
		String email = edit_email.getText().toString().trim();
		String password = edit_password.getText().toString().trim();
		// Checks run in order and only the first failure is shown: e.g. a valid email with
		// passwords "ab" and "ac" reports the mismatch. Both passwords are trimmed before
		// comparing, so "ab " matches "ab".
		if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			ToastUtils.showToast(mContext, "邮箱格式不正确");
		} else if (TextUtils.isEmpty(password)) {
			ToastUtils.showToast(mContext, "密码不能为空");
		} else if (!password.equals(edit_password2.getText().toString().trim())) {
			ToastUtils.showToast(mContext, "两次输入的密码不一致");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userName", email);
			params.put("password", password);
			url = ConstantUrl.REGISTER_NOT_PHONE;
			sendHttpRequest(url, params);
		}
	}

	@Override
	protected void onReolve(String response) {
		LogUtil.i(response);
		// The response is parsed like a login, which yields the UserBean that onSuccess reads.
		dataTemplant = ReolveUtils.reolveUserLogin(mContext, response);
	}

	@Override
	protected void onSuccess(String response) {
		UserBean user = dataTemplant.getData();
		// A response without a user leaves the screen open and shows no message.
		if (user != null) {
			App.setUser(user, mContext);
			ToastUtils.showToast(mContext, "注册成功");
			finish();
		}
	}
}
