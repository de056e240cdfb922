/*
 * Fills each near-store row with the store's name, address, years in business and a distance
 * label. A nonzero distance from the item is shown directly, while zero makes getDistance measure
 * from the app's last Baidu location to the store's coordinates. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.drataren.mobile.autoworld.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.NewStore;

import java.util.List;

public class NearStoreAdapter extends MyBaseAdapter<NewStore.ContentsEntity> {

	public NearStoreAdapter(Context mContext, List<NewStore.ContentsEntity> mList) {
		super(mContext, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder = null;
		if (view == null) {
			view = View.inflate(mContext, R.layout.layout_near_store, null);
			holder = new ViewHolder();

			holder.near_store_distance = (TextView) view.findViewById(R.id.near_store_distance);
			holder.near_store_name = (TextView) view.findViewById(R.id.near_store_name);
			holder.txt_near_store_address = (TextView) view.findViewById(R.id.txt_near_store_address);
			holder.txt_near_store_age = (TextView) view.findViewById(R.id.txt_near_store_age);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Zero means no distance was supplied. Below 1000 the value is shown in metres, otherwise
		// in kilometres to one decimal; for example, 2340 becomes 2.3.
		if (mList.get(position).getDistance() == 0) {
			holder.near_store_distance.setText(getDistance(mList.get(position).getLocation()));
		} else if (mList.get(position).getDistance() < 1000) {
			holder.near_store_distance.setText(mList.get(position).getDistance() + "米");
		} else {
			holder.near_store_distance.setText(
					String.format("%.1f", mList.get(position).getDistance() / 1000.0) + "公里");

		}
		holder.near_store_name.setText(mList.get(position).getTitle());
		holder.txt_near_store_address.setText(mList.get(position).getAddress());
		holder.txt_near_store_age.setText(mList.get(position).getHistory_year() + "年店史");
		return view;
	}

	/**
	 * 计算当前位置到店铺的距离，未定位时返回空串
	 */
	private CharSequence getDistance(List<Double> list) {
		String desString = "";
		// The list holds longitude at index 0 and latitude at index 1. It is read before the
		// location check, so it needs both entries even when no location exists.
		LatLng startLatLng = new LatLng(list.get(1), list.get(0));
		BDLocation mLocation = App.getmLocation();
		if (mLocation == null) {
			return desString;
		}
		LatLng endLatLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
		double distance = DistanceUtil.getDistance(endLatLng, startLatLng);
		// Uses the same thresholds as getView, but the int cast truncates, so 999.7 metres shows
		// as 999.
		if (distance < 1000) {
			desString = (int) distance + "米";
		} else {
			desString = String.format("%.1f", distance / 1000.0) + "公里";
		}

		return desString;

	}

	class ViewHolder {
		TextView near_store_distance;
		TextView near_store_name;
		TextView txt_near_store_address;
		TextView txt_near_store_age;
	}

}
