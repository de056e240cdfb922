/*
 * Turns each Store in the inherited list into a recommended-store row. The layout is inflated only
 * when the list passes no view to reuse, then the row's picture, name and address are filled from
 * that store.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.Store;
import com.drataren.mobile.autoworld.utils.ImageUtil;

import java.util.List;

/**
 * Recommended store row: banner picture, name and address.
 */
public class MainSotreRecAdapter extends MyBaseAdapter<Store> {

	public MainSotreRecAdapter(Context mContext, List<Store> mList) {
		super(mContext, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old content, so every field below is set again on each call.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_store_rec, parent, false);
		}
		Store store = mList.get(position);
		ImageUtil.displayImage(store.getImgUrl(), (ImageView) convertView.findViewById(R.id.img_rec_store));
		((TextView) convertView.findViewById(R.id.txt_rec_name)).setText(store.getName());
		((TextView) convertView.findViewById(R.id.txt_rec_address)).setText(store.getAddress());
		return convertView;
	}
}
