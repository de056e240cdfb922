/*
 * Pages a store's screens in a ViewPager: ConstantsStore supplies each page's fragment for the
 * stored storeId and the page titles, and the title array's length sets the page count. The
 * container passed to setPrimaryItem is kept so callers can read it back through getPrimaryItem.
 */
package com.drataren.mobile.autoworld.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.drataren.mobile.autoworld.fragment.BaseFragment;
import com.drataren.mobile.autoworld.fragment.ConstantsStore;

public class StoreMainAdapter extends FragmentPagerAdapter {
	ViewGroup mViewGroup;
	ConstantsStore constantsStore;
	String storeId;
	public StoreMainAdapter(FragmentManager fm, String storeId) {
		super(fm);
		this.storeId = storeId;
		constantsStore = new ConstantsStore();
	}
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// Keeps only the container; getPrimaryItem returns whatever was passed here last.
		mViewGroup = container;
	}

	public ViewGroup getPrimaryItem() {
		return mViewGroup;
	}

	@Override
	public BaseFragment<?> getItem(int position) {
		return constantsStore.getFragment(position, storeId);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return constantsStore.SUBJECT_TITLE[position];
	}

	@Override
	public int getCount() {
		return constantsStore.SUBJECT_TITLE.length;
	}
	public void addMessage(String message){
		// Asks getItem for the page at index 2 and forwards the message only if a fragment comes
		// back.
		BaseFragment<?> fragment = getItem(2);
		if (fragment!=null) {
			fragment.addMessage(message);
		}
	}
}
