/*
 * Shows a grid of car photos from local file paths. An entry equal to "1" stands for the add
 * button and shows the add_img drawable. Each call inflates a new view.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.views.RoundImageView;

import java.util.List;

public class CarPhAdapter extends MyBaseAdapter<String> {

	public CarPhAdapter(Context mContext, List<String> mList) {
		super(mContext, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(mContext, R.layout.grid_img_item, null);
		RoundImageView img_car_ph = (RoundImageView) view
				.findViewById(R.id.rimg_car_ph);
		if (mList.get(position).equals("1")) {
			img_car_ph.setImageResource(R.drawable.add_img);
		} else {
			ImageUtil.displayImage("file://" + mList.get(position),
					img_car_ph);
			
		}
		return view;
	}

}
