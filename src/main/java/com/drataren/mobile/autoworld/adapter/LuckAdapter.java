/*
 * Fills each lucky coupon row in the store row layout with picture, product name, store name and
 * price, reusing recycled rows.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.LuckPrivlege;
import com.drataren.mobile.autoworld.utils.ImageUtil;

import java.util.List;

/**
 * Lucky coupon row: picture, product name, store and price.
 */
public class LuckAdapter extends MyBaseAdapter<LuckPrivlege.LuckEntity> {

	public LuckAdapter(Context mContext, List<LuckPrivlege.LuckEntity> mList) {
		super(mContext, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_store_row, parent, false);
		}
		LuckPrivlege.LuckEntity item = mList.get(position);
		// Set on every bind, so a recycled row loads the current coupon's picture.
		ImageUtil.displayImage(item.getImgUrl(), (ImageView) convertView.findViewById(R.id.img_row_logo));
		((TextView) convertView.findViewById(R.id.txt_row_name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.txt_row_desc)).setText(item.getStoreName());
		((TextView) convertView.findViewById(R.id.txt_row_extra)).setText("￥" + item.getPrice());
		return convertView;
	}
}
