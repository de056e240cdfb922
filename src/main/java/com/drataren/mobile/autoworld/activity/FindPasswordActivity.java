/*
 * Reuses the mobile registration flow and changes only the final submit: the collected params plus
 * the new password go to EDIT_PASSWORD.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.ToastUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.Map;

/**
 * 找回密码：验证码 + 新密码（同注册的设置密码页），成功后返回 RESULT_OK（回到登录页）
 */
public class FindPasswordActivity extends RegisterMobileActivity {

	@Override
	protected void initViews() {
		super.initViews();
		setActTitle("找回密码");
	}

	@Override
	protected void submit(Map<String, String> params, String password) {
		// sent plain, as registration (PersonalDataActivity) does
		params.put("password", password);
		sendHttpRequest(ConstantUrl.EDIT_PASSWORD, params, new NetUtils.NewResponseListener() {
			@Override
			public void onSuccessResponse(String response) {
				LogUtil.i(response);
				// The progress display is closed before the toast; RESULT_OK tells the caller the
				// reset succeeded.
				dissProgress();
				ToastUtils.showToast(mContext, "密码修改成功，请重新登录");
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onErrorResponse(String error, boolean alert) {
				// Errors go through the activity's usual handler, so they are reported like any
				// other failed request.
				FindPasswordActivity.this.onErrorResponse(error, alert);
			}
		});
	}
}
