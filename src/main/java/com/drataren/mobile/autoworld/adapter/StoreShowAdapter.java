/*
 * Shows each ClubPhoto as one grid cell with a single picture. It uses the full imgUrl rather than
 * the sized URLs the bean also carries.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.ClubPhoto;
import com.drataren.mobile.autoworld.utils.ImageUtil;

import java.util.List;

/**
 * Store show grid: one picture per cell.
 */
public class StoreShowAdapter extends MyBaseAdapter<ClubPhoto> {

	public StoreShowAdapter(Context mContext, List<ClubPhoto> mList) {
		super(mContext, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_photo, parent, false);
		}
		// A recycled cell only gets its new URL here; nothing else in the cell changes.
		ImageUtil.displayImage(mList.get(position).getImgUrl(), (ImageView) convertView.findViewById(R.id.img_photo));
		return convertView;
	}
}
