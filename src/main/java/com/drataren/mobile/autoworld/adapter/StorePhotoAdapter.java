/*
 * Shows each StoreDetailPic of the inherited list as one row holding a single picture, reusing
 * rows handed back by the list.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.StoreDetailPic;
import com.drataren.mobile.autoworld.utils.ImageUtil;

import java.util.List;

/**
 * Store picture list: one wide picture per row.
 */
public class StorePhotoAdapter extends MyBaseAdapter<StoreDetailPic> {

	public StorePhotoAdapter(Context mContext, List<StoreDetailPic> mList) {
		super(mContext, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_store_photo, parent, false);
		}
		// Only the picture URL is read from the item. The image view is looked up again on each
		// call because no holder is kept.
		ImageUtil.displayImage(mList.get(position).getImgUrl(), (ImageView) convertView.findViewById(R.id.img_photo));
		return convertView;
	}
}
