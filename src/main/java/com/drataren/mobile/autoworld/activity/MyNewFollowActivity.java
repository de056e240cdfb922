/*
 * Hosts two tabs, followed people and followed clubs, each of which swaps a fragment into
 * frame_fragment for the user given by the userId extra. initViews selects the first tab and shows
 * FollowPersonFragment. Each tab click builds a fresh fragment for the same userId, replaces the
 * current one and moves the red marker in linear_tab_color to the matching child.
 */
package com.drataren.mobile.autoworld.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.fragment.FollowClubFragment;
import com.drataren.mobile.autoworld.fragment.FollowPersonFragment;

/**
 * 我的关注
 * 
 */
public class MyNewFollowActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout relativeLayout_person;
	private RelativeLayout relativeLayout_club;
	private FragmentManager fm;
	private LinearLayout linear_tab_color;
	// 当前页面用户
	private String userId;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_new_follow;
	}

	@Override
	protected void initViews() {
		setActTitle("我的关注");
		setActLeftBtn();
		relativeLayout_person = (RelativeLayout) findViewById(R.id.relativeLayout_person);
		relativeLayout_person.setOnClickListener(this);
		relativeLayout_club = (RelativeLayout) findViewById(R.id.relativeLayout_club);
		relativeLayout_club.setOnClickListener(this);

		linear_tab_color = (LinearLayout) findViewById(R.id.linear_tab_color);
		selectTab(0);

		// Uses the userId stored by initData, so initData must run first or the fragment receives
		// null.
		selectFragment(new FollowPersonFragment(userId));
	}

	@Override
	protected void initData() {
		userId = getIntent().getStringExtra("userId");
	}

	private void selectTab(int position) {
		
		// Resets every marker to white before painting the chosen one red, so exactly one is
		// highlighted. position must be a valid child index: 0 for people, 1 for clubs.
		for (int i = 0; i < linear_tab_color.getChildCount(); i++) {
			linear_tab_color.getChildAt(i).setBackgroundColor(Color.WHITE);
		}
		linear_tab_color.getChildAt(position).setBackgroundColor(Color.RED);
	}

	private void selectFragment(Fragment fragment) {
		// replace removes the previous fragment, so switching tabs never stacks them.
		getSupportFragmentManager().beginTransaction().replace(R.id.frame_fragment, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeLayout_person:
			selectFragment(new FollowPersonFragment(userId));
			selectTab(0);
			break;
		case R.id.relativeLayout_club:
			selectFragment(new FollowClubFragment(userId));
			selectTab(1);
			break;

		default:
			break;
		}
	}

}
