/*
 * Lists area names and highlights in white the row equal to NearbyStoreActivity.currentValue, a
 * static value shared with that activity. Row 0 becomes the default selection the first time it
 * gets a fresh view. The highlighted row's view is handed to the activity as preCityVIew, so the
 * context must be a NearbyStoreActivity.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.activity.NearbyStoreActivity;

import java.util.List;

public class AreaAdapter extends MyBaseAdapter<String> {
	private boolean isSetPre;
	/**
	 * Allows the default selection of row 0 only once per adapter.
	 */
	boolean isFrist = true;

	public AreaAdapter(Context mContext, List<String> mList) {
		super(mContext, mList);

	}

	public boolean isSetPreView() {
		return isSetPre;
	}

	public void setIsSetPreView(boolean isSetPre) {
		this.isSetPre = isSetPre;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			convertView = View.inflate(mContext, R.layout.list_item_text, null);
			holder = new ViewHolder();
			holder.txt_area = (TextView) convertView.findViewById(R.id.txt_area);
			// Reached only when row 0 gets a newly inflated view; recycled views skip this
			// default.
			if (position == 0 && isFrist) {
				convertView.setBackgroundColor(Color.WHITE);
				NearbyStoreActivity.currentValue = mList.get(position);
				isFrist = false;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Log.e("TAG", NearbyStoreActivity.currentValue);
		// The background is set on every call, because a recycled view may still carry another
		// row's highlight.
		if (NearbyStoreActivity.currentValue == null
				|| !(NearbyStoreActivity.currentValue).equals(mList
						.get(position))) {
			convertView.setBackgroundResource(R.color.transparent);

		} else {
			// The cast throws if the adapter was built with any other context.
			convertView.setBackgroundColor(Color.WHITE);
			((NearbyStoreActivity) mContext).preCityVIew = convertView;

		}
		holder.txt_area.setText(mList.get(position));
		holder.txt_area.setGravity(Gravity.CENTER_VERTICAL);
		return convertView;
	}

	class ViewHolder {

		TextView txt_area;
	}

}
