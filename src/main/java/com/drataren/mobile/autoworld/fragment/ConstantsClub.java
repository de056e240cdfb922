/*
 * Builds the three club tab fragments (album, members, message board) on demand and caches each
 * one in the slot for its tab position, passing the club id as the "clubId" argument. destory
 * calls onDestroy on each cached fragment and clears its slot, so the next getFragment call
 * creates a new one.
 */
package com.drataren.mobile.autoworld.fragment;

import android.os.Bundle;

/**
 * 
 * 俱乐部页面tab常量
 */
public final class ConstantsClub {

	/** tab标题 */
	public final String[] SUBJECT_TITLE = { "相册", "成员", "留言板" };

	/** Fragment列表 */
	public final BaseFragment<?>[] mFragments = new BaseFragment[SUBJECT_TITLE.length];

	/**
	 * Returns the live cache array itself, so changes made by callers affect this holder.
	 */
	public BaseFragment<?>[] getmFragments() {
		return mFragments;
	}

	/**
	 * 获取对应的fragment
	 * 
	 * @param position
	 *            索引位置
	 * @param clubId
	 *            俱乐部id
	 * @return fragment
	 */
	public BaseFragment<?> getFragment(int position, String clubId) {
		// Position must be 0 to 2, because it indexes the three-slot array before the switch is
		// reached.
		BaseFragment<?> fragment = mFragments[position];
		if (fragment == null) {
			Bundle args = new Bundle();
			switch (position) {
			case 0:
				fragment = new ClubPhotoFragment();
				args.putString("clubId", clubId);

				break;
			case 1:
				fragment = new ClubMemberFragment();
				break;
			case 2:
				fragment = new ClubMessageFragment();
				break;
			default:
				fragment = new ClubPhotoFragment();
				break;
			}
			// Every new fragment gets "clubId"; the photo case had already put it, and this put
			// simply writes the same key again.
			args.putString("clubId", clubId);
			fragment.setArguments(args);
			mFragments[position] = fragment;
		}
		return fragment;
	}

	/**
	 * 销毁fragment
	 */
	public void destory() {
		if (mFragments != null) {
			int size = mFragments.length;
			for (int i = 0; i < size; i++) {
				if (mFragments[i] != null) {
					mFragments[i].onDestroy();
					mFragments[i] = null;
				}
			}
		}
	}

}
