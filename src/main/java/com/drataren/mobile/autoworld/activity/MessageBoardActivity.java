/*
 * Shows a paged message board for the user whose id arrives as the userId extra, built on
 * BaseListActivity's paging. initData checks the id and asks for page 1, and getDataByPage posts
 * page and toUserId to the board URL. onReolve parses the reply into dataTempList, and onSuccess
 * hands that list to handlerPage. Visitors get a write button that leads either to nickname setup
 * or to SendMessageActivity. A message sent back from there is put at the top of the list locally,
 * without a reload.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantResultCode;
import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.adapter.MessageBoardAdapter;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.UserMessage;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 留言板
 * 
 */
public class MessageBoardActivity extends BaseListActivity<UserMessage> {
	/** 留言板所属用户id */
	private String userId;
	protected String url = ConstantUrl.ME_MESSAGE_BOARD;

	@Override
	protected MyBaseAdapter<UserMessage> getBaseAdapter() {
		mAdapter = new MessageBoardAdapter(mContext, mList);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions run one ahead of mList: position 1 opens the first message's
				// sender profile.
				int index = position - 1;
				Intent intent = new Intent(mContext, UserDataActivity.class);
				intent.putExtra("userId", mList.get(index).getFromUserId());
				startActivity(intent);
			}
		});
		return mAdapter;
	}

	@Override
	protected void initView() {
		super.initView();
		setActTitle("留言板");
		setActLeftBtn();
		// The write button appears when nobody is logged in or the board belongs to someone else.
		// The check compares against userId, so it reflects the board owner only once initData has
		// set that field.
		if (App.getCurrentUser() == null || (!App.getCurrentUser().getUserId().equals(userId))) {
			setActRightBtn("", R.drawable.icon_message_edit, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap does nothing unless isLogined() passes and a current user exists.
					if (isLogined() && App.getCurrentUser() != null) {
						if (TextUtils.isEmpty(App.getCurrentUser().getNickName())) {
							// 去完善用户昵称
							Intent intent = new Intent(mContext, PersonEditActivity.class);
							intent.putExtra("type", "message");
							startActivity(intent);
							ToastUtils.shortToast(mContext, "请先完善昵称");
						} else {
							Intent intent = new Intent(mContext, SendMessageActivity.class);
							intent.putExtra("userId", userId);
							// The request code must match the check in onActivityResult.
							startActivityForResult(intent, ConstantResultCode.SEND_MESSAGE);
						}
					}
				}
			});
		}
	}

	@Override
	protected void initData() {
		userId = getIntent().getStringExtra("userId");
		LogUtil.i("" + userId);
		// A missing or empty id closes the screen with a toast instead of querying.
		if (TextUtils.isEmpty(userId)) {
			finish();
			ToastUtils.shortToast(mContext, "参数错误，轻稍后重试");
		} else {
			getDataByPage(1);
		}
	}

	@Override
	protected void getDataByPage(int page) {
		LogUtil.i("getDataByPage" + page);
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", page + "");
		// userId + "" would send the text "null" for a null id; initData stops before any request
		// in that case.
		params.put("toUserId", userId + "");
		sendHttpRequest(url, params);
	}

	@Override
	protected void onReolve(String response) {
		LogUtil.i("onReolve" + response);
		dataTempList = ReolveUtils.reolveMyMessage(mContext, response);
	}

	@Override
	protected void onSuccess(String response) {
		LogUtil.i("onSuccess" + response);
		// Uses the list that onReolve stored for this response; the no-data text is set
		// afterwards.
		handlerPage(dataTempList);
		setNoData("暂时没有留言");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.i("resultCode = " + resultCode);
		LogUtil.i("requestCode = " + requestCode);
		// Only an OK result for the SEND_MESSAGE request is handled, and data's "message" extra is
		// read from it.
		if (resultCode == RESULT_OK && requestCode == ConstantResultCode.SEND_MESSAGE) {
			LogUtil.i("data=" + data);
			String message = data.getStringExtra("message");
			LogUtil.i("" + message);
			if (!TextUtils.isEmpty(message)) {
				// Builds the new entry from the current user's profile, with "刚刚" as its date, so
				// it shows without refetching the board.
				UserMessage userMessage = new UserMessage();
				userMessage.setFromUserId(App.getCurrentUser().getUserId());
				userMessage.setToUserId(userId);
				userMessage.setContent(message);
				userMessage.setFromUserName(App.getCurrentUser().getNickName());
				userMessage.setFromUserImg(App.getCurrentUser().getHeadUrl());
				userMessage.setCreateDate("刚刚");
				userMessage.setFromCarType(App.getCurrentUser().getCarType());
				userMessage.setFromCarModel(App.getCurrentUser().getCarModel());
				userMessage.setFromUserShowBadge(App.getCurrentUser().getShowBadgeNumber());
				userMessage.setFromUserIsCertificated("" + App.getCurrentUser().getIsCertificatedCode());
				// Inserting at 0 puts the new message first; the adapter then redraws and the
				// empty-state text is refreshed.
				mList.add(0, userMessage);
				mAdapter.notifyDataSetChanged();
				setNoData("暂时没有留言");
			}
		}
	}
}
