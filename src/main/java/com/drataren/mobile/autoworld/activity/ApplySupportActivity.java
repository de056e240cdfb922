/*
 * Form that lets the user apply to a Store for sponsorship. The Store comes from the serializable
 * "store" Intent extra. The screen shows the store's logo and name and checks that the name,
 * phone, details and club name fields are non-empty, in that order. It then posts those values
 * with the store id to the applyStoreSupport save URL. onReolve parses the reply into dataTemplant
 * through ReolveClubUtils. onSuccess toasts and closes the screen only when that parsed result
 * carries ErrorCode.SUCCESS, so a failed or unparsable reply leaves the form open and shows no
 * message.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.ClubSupport;
import com.drataren.mobile.autoworld.bean.Store;
import com.drataren.mobile.autoworld.constant.ErrorCode;
import com.drataren.mobile.autoworld.data.ReolveClubUtils;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请赞助
 */
public class ApplySupportActivity extends LoadActivity<ClubSupport> implements
		View.OnClickListener {

	private EditText edit_my_name;
	private EditText edit_my_tel;
	private EditText edit_support_intro;
	private EditText edit_shop_name;
	Button btn_support;
	ImageView img_club_icon;
	TextView  txt_club_title;
	
	/**
	 * Assigned in initData and read in initViews and sendReq, so it must be set before either of
	 * them runs.
	 */
	Store store;
	
	/**
	 * A relative path appended to the shared domain, fixed when the activity is created.
	 */
	protected String url = ConstantUrl.DOMAIN_URL
			+ "applyStoreSupport/save.do";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_apply_support_from_store;
	}

	@Override
	protected void initViews() {
		edit_my_name           = (EditText) findViewById(R.id.edit_my_name);
		edit_my_tel            = (EditText) findViewById(R.id.edit_my_tel);
		edit_support_intro     = (EditText) findViewById(R.id.edit_support_intro);
		edit_shop_name         = (EditText) findViewById(R.id.edit_shop_name);
		btn_support            = (Button) findViewById(R.id.btn_support);
		btn_support.setOnClickListener(this);
		img_club_icon             = (ImageView) findViewById(R.id.img_club_icon);
		// Dereferences store without a null check, so it depends on initData having assigned a
		// non-null store first.
		ImageUtil.displayImage(store.getLogoUrl(), img_club_icon);
		
		txt_club_title        = (TextView) findViewById(R.id.txt_club_title);
		txt_club_title.setText("向"+store.getName()+"申请赞助");

		setActTitle("申请赞助");
		setActLeftBtn();

	}

	@Override
	protected void initData() {

		LogUtil.i("==================initData======================");
		store = (Store) getIntent().getSerializableExtra("store");
		// With no store, finish() is called, but it does not return early, so the error toast is
		// still shown afterwards.
		if (store == null) {
			finish();
			ToastUtils.shortToast(mContext, "参数错误，轻稍后重试");
		}else{
			// showProgress is turned on only when a store was supplied.
			showProgress = true;
		}		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_club_privilege:
			openActivity(PrivilegeInfoActivity.class);
			break;
		case R.id.btn_support:
			sendReq();
			break;
		default:
			break;
		}
	}

	/**
	 * 发送请求
	 */
	void sendReq() {
		String supportName = edit_my_name.getText().toString().trim();
		String supportPhone = edit_my_tel.getText().toString().trim();
		String description = edit_support_intro.getText().toString().trim();
		String clubName = edit_shop_name.getText().toString().trim();

		// Only the first empty field produces a toast and no request is sent. For example, with
		// both name and phone blank, only "请输入姓名" appears. Because the text is trimmed, input made
		// only of spaces counts as empty.
		if (TextUtils.isEmpty(supportName)) {
			ToastUtils.shortToast(mContext, "请输入姓名");
		} else if (TextUtils.isEmpty(supportPhone)) {
			ToastUtils.shortToast(mContext, "请输入电话");
		} else if (TextUtils.isEmpty(description)) {
			ToastUtils.shortToast(mContext, "请输入详情");
		} else if (TextUtils.isEmpty(clubName)) {
			ToastUtils.shortToast(mContext, "请输入俱乐部名称");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			// These keys are the parameter names the save request sends, and the store id comes
			// from the Intent's Store, not from user input.
			params.put("storeId", store.getStoreId());
			params.put("clubName", clubName);
			params.put("description", description);
			params.put("applyUserName", supportName);
			params.put("applyUserPhone", supportPhone);
			sendHttpRequest(url, params);
		}
	}

	@Override
	protected void onReolve(String response) {
		LogUtil.i(response);
		// Stores the parse result in the inherited dataTemplant field, which onSuccess then
		// checks.
		dataTemplant = ReolveClubUtils.reolveClubSupport(mContext, response);
	}

	@Override
	protected void onSuccess(String response) {
		LogUtil.i(response);
		// A null parse result skips both the toast and finish().
		if (dataTemplant != null) {
			if (dataTemplant.getErrorcode() == ErrorCode.SUCCESS) {
				ToastUtils.shortToast(mContext, "申请成功，我们会尽快为你联系俱乐部");
				finish();
			}
		}
	}

}
