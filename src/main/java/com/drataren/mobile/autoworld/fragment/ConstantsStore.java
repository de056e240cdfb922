/*
 * Builds the three store tab fragments (photo details, store display, message board) on demand and
 * caches each one by tab position. Each new fragment receives the store id as its "storeId"
 * argument, and destory calls onDestroy on each cached fragment before clearing its slot.
 */
package com.drataren.mobile.autoworld.fragment;

import android.os.Bundle;

/**
 * 
 * 店铺页面tab常量
 */
public final class ConstantsStore {

	/** tab标题 */
	public final String[] SUBJECT_TITLE = { "图片详情", "店铺展示", "留言板" };

	/** Fragment列表 */
	public final BaseFragment<?>[] mFragments = new BaseFragment[SUBJECT_TITLE.length];

	/**
	 * 获取对应的fragment
	 * 
	 * @param position
	 *            索引位置
	 * @param storeId
	 *            店铺id
	 * @return fragment
	 */
	public BaseFragment<?> getFragment(int position, String storeId) {
		// Position must be 0 to 2, since it indexes the three-slot cache before any fragment is
		// created.
		BaseFragment<?> fragment = mFragments[position];
		if (fragment == null) {
			switch (position) {
			case 0:
				fragment = new StorePhotoFragment();
				break;
			case 1:
				fragment = new StoreShowFragment();
				break;
			case 2:
				fragment = new StoreMessageFragment();
				break;
			default:

				break;
			}
			// The arguments are attached before caching, so a fragment returned from the cache
			// already carries its "storeId".
			Bundle args = new Bundle();
			args.putString("storeId", storeId);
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
