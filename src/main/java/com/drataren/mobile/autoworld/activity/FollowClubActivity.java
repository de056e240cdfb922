/*
 * Shows the clubs a user follows by hosting a FollowClubFragment for the userId extra. The title
 * switches to the current user's own list when the ids match.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.fragment.FollowClubFragment;

/**
 * TA关注的俱乐部
 */
public class FollowClubActivity extends BaseActivity<Object> {
	private String userId;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_follow_club;
	}

	@Override
	protected void initData() {
		userId = getIntent().getStringExtra("userId");
	}

	@Override
	protected void initViews() {
		setActLeftBtn();
		setActTitle("TA关注的俱乐部");
		if (App.getCurrentUser() != null && App.getCurrentUser().getUserId().equals(userId)) {
			setActTitle("我关注的俱乐部");
		}
		// Uses replace rather than add, so a recreated activity does not stack a second fragment.
		getSupportFragmentManager().beginTransaction().replace(R.id.frame_fragment, new FollowClubFragment(userId)).commit();
	}

}
