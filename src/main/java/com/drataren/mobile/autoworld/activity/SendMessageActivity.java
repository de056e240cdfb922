/*
 * Lets a logged-in user post a text message of up to 700 characters to a user, club or store, and
 * returns the text to the caller. initData picks the target from the intent extras and sets type
 * and the inherited url. sendMessage then checks the text and builds the request for that target.
 * onReolve treats the reply as success, puts the message in the result and finishes.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.MyMessage;
import com.drataren.mobile.autoworld.utils.EditUtils;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class SendMessageActivity extends LoadActivity<MyMessage> {

	EditText edit_message;
	String message;
	private int type = 0;
	private String userId, clubId, storeId;
	private TextView txt_message_size;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_send_message;
	}

	@Override
	protected void initViews() {
		edit_message = (EditText) findViewById(R.id.edit_message);
		setActTitle("发布留言");
		txt_message_size = (TextView) findViewById(R.id.txt_message_size);
		setActRightBtn("发布", 0, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendMessage();
			}
		});
		new EditUtils().showEditKeyBoard(edit_message);
		edit_message.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The counter counts the raw text, spaces included, while sendMessage checks the
				// trimmed length. For example, 702 characters ending in two spaces show "702/700"
				// yet still pass.
				txt_message_size.setText(edit_message.getText().length() + "/" + 700);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void initData() {
		showProgress = true;
		// Without a logged-in user the screen hands off to login and closes before it reads any
		// extras.
		if (App.getCurrentUser() == null) {
			openActivity(LoginActivity.class);
			finish();
			return;
		}
		userId = getIntent().getStringExtra("userId");
		clubId = getIntent().getStringExtra("clubId");
		storeId = getIntent().getStringExtra("storeId");

		// At least one of the three ids is needed; with none, a toast is shown and the screen
		// closes.
		if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(clubId) && TextUtils.isEmpty(storeId)) {// 参数错误
			ToastUtils.shortToast(mContext, "参数错误，轻稍后重试");
			finish();
			return;
		} else {
			// The three checks run in order and each match overwrites type and url, so storeId
			// wins over clubId, which wins over userId. For example, with userId "5" and storeId
			// "9" the message goes to the store with type 3.
			if (!TextUtils.isEmpty(userId)) {
				type = 1;
				url = ConstantUrl.USER_SEND_MESSAGE;
				LogUtil.i("" + TextUtils.isEmpty(userId));
				LogUtil.i("" + userId);
			}
			if (!TextUtils.isEmpty(clubId)) {
				type = 2;
				url = ConstantUrl.CLUB_SEND_MESSAGE;
				LogUtil.i("" + TextUtils.isEmpty(clubId));
				LogUtil.i("" + clubId);
			}
			if (!TextUtils.isEmpty(storeId)) {
				type = 3;
				url = ConstantUrl.STORE_SEND_MESSAGE;
				LogUtil.i("" + TextUtils.isEmpty(storeId));
				LogUtil.i("" + storeId);
			}
		}
	}

	protected void sendMessage() {
		message = edit_message.getText().toString().trim();
		// The trimmed text must be 1 to 700 characters long; if it is not, a toast is shown and
		// nothing is sent.
		if (TextUtils.isEmpty(message)) {
			ToastUtils.shortToast(mContext, "请输入内容");
			return;
		}
		if (message.length() > 700) {
			ToastUtils.shortToast(mContext, "最多可以发布" + 700 + "字留言哦");
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		// Only the id that matches type is sent, so any lower-priority id from the intent is
		// dropped.
		switch (type) {
		case 1:
			params.put("toUserId", userId);
			break;
		case 2:
			params.put("clubId", clubId);
			break;
		case 3:
			params.put("storeId", storeId);
			break;
		default:
			break;
		}
		params.put("content", message);
		sendHttpRequest(url, params);
	}

	@Override
	protected void onReolve(String response) {
		// Any reply that reaches this method counts as sent, and the text goes back under
		// "message" before the screen closes.
		LogUtil.i(response);
		ToastUtils.shortToast(mContext, "发送成功");

		Intent data = new Intent();
		data.putExtra("message", message);
		setResult(RESULT_OK, data);

		finish();
	}

	@Override
	protected void onSuccess(String response) {
		LogUtil.i(response);

	}
}
