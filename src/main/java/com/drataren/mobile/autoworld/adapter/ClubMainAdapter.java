/*
 * Backs a pager of club fragments. The titles and page count come from
 * ConstantsClub.SUBJECT_TITLE, and each page is obtained from ConstantsClub.getFragment with the
 * club id. addMessage and addOwner reach the pages by calling getItem again.
 */
package com.drataren.mobile.autoworld.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drataren.mobile.autoworld.bean.UserBean;
import com.drataren.mobile.autoworld.fragment.BaseFragment;
import com.drataren.mobile.autoworld.fragment.ConstantsClub;

public class ClubMainAdapter extends FragmentPagerAdapter {
	public BaseFragment<?>[] getmFragments() {
		return mFragments;
	}

	public void setmFragments(BaseFragment<?>[] mFragments) {
		this.mFragments = mFragments;
	}

	String clubId;
	public BaseFragment<?>[] mFragments;
	ConstantsClub constantsClub;

	public ClubMainAdapter(FragmentManager fm, String clubId) {
		super(fm);
		this.clubId = clubId;
		constantsClub = new ConstantsClub();

		// mFragments only sets the loop bound in addOwner; the pages themselves come from
		// getFragment.
		mFragments = constantsClub.getmFragments();
	}

	public BaseFragment<?> getItem(int position) {
		return constantsClub.getFragment(position, clubId);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return constantsClub.SUBJECT_TITLE[position];

	}

	@Override
	public int getCount() {
		return constantsClub.SUBJECT_TITLE.length;
	}

	public void addMessage(String message) {
		// Messages go to the third page, index 2, so the title list needs at least three entries.
		BaseFragment<?> fragment = getItem(2);
		if (fragment != null) {
			fragment.addMessage(message);
		}

	}

	public void addOwner(UserBean owner) {
		// Loops over mFragments.length, which can differ from the title count that getCount
		// returns.
		for (int i = 0; i < mFragments.length; i++) {
			BaseFragment<?> fragment = getItem(i);
			if (fragment != null) {
				fragment.addOwner(owner);
			}
		}

	}
}
