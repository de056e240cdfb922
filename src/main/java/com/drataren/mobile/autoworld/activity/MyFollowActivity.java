/*
 * Shows a paged grid of the people a given user follows, taken from the userId extra. initData
 * requests page 1, and getDataByPage posts userId, page and a fixed size of 20 to the ME_MY_FOLLOW
 * url. onReolve parses the reply into dataTempList, and onSuccess passes it to handlerPage.
 * Tapping a person opens UserDataActivity for that person's userId.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drataren.mobile.autoworld.adapter.FansAdapter;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.UserLogo;
import com.drataren.mobile.autoworld.data.ReolveClubUtils;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 我关注的人
 * 
 */
public class MyFollowActivity extends BaseGridActivity<UserLogo> {
	// 当前页面用户
	private String userId;
	protected String url = ConstantUrl.ME_MY_FOLLOW;

	@Override
	protected MyBaseAdapter<UserLogo> getBaseAdapter() {
		mAdapter = new FansAdapter(mContext, mList);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, UserDataActivity.class);
				intent.putExtra("userId", mList.get(position).getUserId());
				startActivity(intent);
			}
		});
		return mAdapter;
	}

	@Override
	protected void initData() {
		// 当前页面用户
		userId = getIntent().getStringExtra("userId");
		// Only a missing extra is rejected here; an empty string still loads page 1.
		if (userId == null) {
			finish();
			ToastUtils.shortToast(mContext, "MyFollow参数错误，轻稍后重试");
		} else {
			getDataByPage(1);
		}
	}

	@Override
	protected void initView() {
		super.initView();
		setActLeftBtn();
		// Starts with the other-user title, which is overwritten below only when a user is logged
		// in and the ids match.
		setActTitle("TA的关注");
		// 当前页面用户是自己
		if (App.getCurrentUser() != null && userId.equals(App.getCurrentUser().getUserId())) {
			setActTitle("我的关注");
		}

	}

	@Override
	protected void getDataByPage(int page) {
		LogUtil.i("getDataByPage" + page);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("page", "" + page);
		// Page size is fixed at 20 entries per request, and page numbers start at 1, as initData
		// shows.
		params.put("size", "20");
		sendHttpRequest(url, params);
	}

	@Override
	protected void onReolve(String response) {
		LogUtil.i("onReolve" + response);
		dataTempList = ReolveClubUtils.reolveUserLogo(mContext, response);
	}

	@Override
	protected void onSuccess(String response) {
		LogUtil.i("onSuccess" + response);
		handlerPage(dataTempList);
	}

}
