/*
 * Lists city entries by name, one per row, in the item_city_new layout; a recycled row keeps its
 * view and only gets new text.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.ChinaCityBean;

import java.util.List;

/**
 * One text row per entry: the cities (or areas) of one province.
 */
public class CityAdapter extends MyBaseAdapter<ChinaCityBean.CityBean> {

	public CityAdapter(Context mContext, List<ChinaCityBean.CityBean> mList) {
		super(mContext, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_city_new, parent, false);
		}
		TextView txt_city = (TextView) convertView.findViewById(R.id.txt_city);
		// Only getName is shown; no other field of the entry is used here.
		txt_city.setText(mList.get(position).getName());
		return convertView;
	}
}
