/*
 * Shows a paged grid of the clubs a given user has joined, titled as the viewer's own clubs when
 * that user is the logged-in one. The user id arrives as the userId extra, and initData loads page
 * 1. getDataByPage posts userId and page to the MY_CLUB url, onReolve parses the reply into
 * dataTempList, and onSuccess hands it to handlerPage and sets the empty-list message. Tapping a
 * club opens ClubMainActivity with its clubId.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.drataren.mobile.autoworld.adapter.FollowClubAdapter;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.FollowClub;
import com.drataren.mobile.autoworld.data.ReolveClubUtils;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的俱乐部 & Ta的俱乐部
 * 
 */
public class MyClubActivity extends BaseGridActivity<FollowClub> {
	// 当前页面用户
	private String userId;
	protected String url = ConstantUrl.MY_CLUB;

	@Override
	protected MyBaseAdapter<FollowClub> getBaseAdapter() {
		mAdapter = new FollowClubAdapter(mContext, mList);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, ClubMainActivity.class);
				// mList is the list the adapter renders, so position indexes the tapped club
				// directly.
				intent.putExtra("clubId", mList.get(position).getClubId());
				startActivity(intent);
			}
		});
		return mAdapter;
	}

	@Override
	protected void initData() {
		// 当前页面用户
		userId = getIntent().getStringExtra("userId");
		// A null or empty id closes the screen and shows a toast instead of requesting with no
		// user.
		if (TextUtils.isEmpty(userId)) {
			finish();
			ToastUtils.shortToast(mContext, "参数错误，轻稍后重试");
		} else {
			getDataByPage(1);
		}
	}

	@Override
	protected void initView() {
		super.initView();
		setActLeftBtn();
		// 当前用户
		if (App.getCurrentUser() == null) {
			// With no logged-in user the other-user title is used, and the id comparison below
			// runs only when a user exists.
			setActTitle("Ta的俱乐部");// 当前用户与进来的用户不相同
		} else if (App.getCurrentUser().getUserId().equals(userId)) {
			setActTitle("我的俱乐部");// 当前用户与进来的用户相同
		} else {
			setActTitle("Ta的俱乐部");// 当前用户与进来的用户不相同
		}

	}

	@Override
	protected void getDataByPage(int page) {
		LogUtil.i("getDataByPage" + page);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("page", "" + page);
		sendHttpRequest(url, params);
	}

	@Override
	protected void onReolve(String response) {
		LogUtil.i("onReolve" + response);
		dataTempList = ReolveClubUtils.reolveClubFollow(mContext, response);
	}

	@Override
	protected void onSuccess(String response) {
		LogUtil.i("onSuccess" + response);
		handlerPage(dataTempList);
		setNoData("还没有加入俱乐部");
	}

}
