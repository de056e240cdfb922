/*
 * Reuses the follow list with the followers endpoint. The initializer block runs after
 * MyFollowActivity's field initializers, so this url replaces any value they assign.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.constant.ConstantUrl;

/**
 * 粉丝: the follow list's screen with the user's followers
 */
public class FansActivity extends MyFollowActivity {
	{
		url = ConstantUrl.ME_FANS;
	}

	@Override
	protected void initView() {
		super.initView();
		String userId = getIntent().getStringExtra("userId");
		setActTitle(App.getCurrentUser() != null && userId.equals(App.getCurrentUser().getUserId()) ? "我的粉丝" : "TA的粉丝");
	}

	@Override
	protected void onSuccess(String response) {
		super.onSuccess(response);
		setNoData("还没有粉丝");
	}
}
