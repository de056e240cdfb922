package com.drataren.mobile.autoworld.adapter;

import android.content.Context;

import com.drataren.mobile.autoworld.bean.Store;

import java.util.List;

/**
 * Endless banner of store pictures: page n shows store n % size.
 */
public class StoreSlideAdapter extends AdSlideAdapter {

	public StoreSlideAdapter(Context mContext, List<Store> mList) {
		super(mContext, mList);
	}

	@Override
	protected String imgUrl(Object item) {
		// Each item must be a Store. Any other type throws ClassCastException.
		return ((Store) item).getImgUrl();
	}
}
