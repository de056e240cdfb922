/*
 * Reuses the generic store row layout for ClubStore items. It shows the store logo and, in the
 * name slot, the support content text.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.ClubStore;
import com.drataren.mobile.autoworld.utils.ImageUtil;

import java.util.List;

/**
 * Club sponsor row: the store's logo and what it sponsors.
 */
public class SupportListAdapter extends MyBaseAdapter<ClubStore> {

	public SupportListAdapter(Context mContext, List<ClubStore> mList) {
		super(mContext, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_store_row, parent, false);
			// Both extra views are hidden once, at inflation. This adapter never shows them again,
			// so rows recycled within it stay without them.
			convertView.findViewById(R.id.txt_row_desc).setVisibility(View.GONE);
			convertView.findViewById(R.id.txt_row_extra).setVisibility(View.GONE);
		}
		ClubStore item = mList.get(position);
		ImageUtil.displayImage(item.getStoreLogo(), (ImageView) convertView.findViewById(R.id.img_row_logo));
		((TextView) convertView.findViewById(R.id.txt_row_name)).setText(item.getSupportContent());
		return convertView;
	}
}
