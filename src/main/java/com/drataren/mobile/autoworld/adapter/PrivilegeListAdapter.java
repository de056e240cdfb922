/*
 * Reuses the generic store row layout for ClubPrivilegeStore items and fills only the logo and
 * name of each store.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.ClubPrivilegeStore;
import com.drataren.mobile.autoworld.utils.ImageUtil;

import java.util.List;

/**
 * Store row of a club privilege: logo and name.
 */
public class PrivilegeListAdapter extends MyBaseAdapter<ClubPrivilegeStore> {

	public PrivilegeListAdapter(Context mContext, List<ClubPrivilegeStore> mList) {
		super(mContext, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_store_row, parent, false);
			// Both extra text views are hidden only when the row is first inflated. Since this
			// adapter never makes them visible again, rows it recycles keep them hidden.
			convertView.findViewById(R.id.txt_row_desc).setVisibility(View.GONE);
			convertView.findViewById(R.id.txt_row_extra).setVisibility(View.GONE);
		}
		ClubPrivilegeStore item = mList.get(position);
		ImageUtil.displayImage(item.getLogoUrl(), (ImageView) convertView.findViewById(R.id.img_row_logo));
		((TextView) convertView.findViewById(R.id.txt_row_name)).setText(item.getName());
		return convertView;
	}
}
