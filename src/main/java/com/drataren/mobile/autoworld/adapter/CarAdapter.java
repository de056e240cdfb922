/*
 * Lists plain strings, one per row, in the item_city_new layout; recycled rows are reused and only
 * their text is replaced.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;

import java.util.List;

/**
 * One text row per entry: car model names of one series.
 */
public class CarAdapter extends MyBaseAdapter<String> {

	public CarAdapter(Context mContext, List<String> mList) {
		super(mContext, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with the parent but without attaching lets the row take the list's layout
			// params.
			convertView = mInflater.inflate(R.layout.item_city_new, parent, false);
		}
		TextView txt_city = (TextView) convertView.findViewById(R.id.txt_city);
		txt_city.setText(mList.get(position));
		return convertView;
	}
}
