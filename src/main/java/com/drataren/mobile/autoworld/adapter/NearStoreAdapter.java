/*
 * Binds each nearby store to a list row showing its distance, name, address and store age. A row
 * reuses the view holder kept in its tag, so the four text views are looked up only when a row is
 * first inflated. The distance comes from the store's own distance value when that is nonzero.
 * Otherwise getDistance measures from the app's last known location to the store's coordinates.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.NewStore;

import java.util.List;

public class NearStoreAdapter extends MyBaseAdapter<NewStore.ContentsEntity> {

    public NearStoreAdapter(Context mContext, List<NewStore.ContentsEntity> mList) {
        super(mContext, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_near_store, null);
            viewHolder = new ViewHolder();
            viewHolder.near_store_distance = (TextView) convertView.findViewById(R.id.near_store_distance);
            viewHolder.near_store_name = (TextView) convertView.findViewById(R.id.near_store_name);
            viewHolder.txt_near_store_address = (TextView) convertView.findViewById(R.id.txt_near_store_address);
            viewHolder.txt_near_store_age = (TextView) convertView.findViewById(R.id.txt_near_store_age);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A zero distance is treated as absent and worked out from coordinates. Any other value is
        // shown in metres below 1000 and in kilometres to one decimal from 1000 up, so 850 gives
        // "850m" and 1500 gives "1.5km".
        if(mList.get(position).getDistance()==0){
            viewHolder.near_store_distance.setText(getDistance(mList.get(position).getLocation()));
        }else if (mList.get(position).getDistance() < 1000) {
            viewHolder.near_store_distance.setText(mList.get(position).getDistance() + "m");
        } else {
            viewHolder.near_store_distance.setText(String.format("%.1f", (mList.get(position).getDistance() / 1000.0)) + "km");
        }
        viewHolder.near_store_name.setText(mList.get(position).getTitle());
        viewHolder.txt_near_store_address.setText(mList.get(position).getAddress());
        // The store's history-year value is followed by a fixed text suffix.
        viewHolder.txt_near_store_age.setText(mList.get(position).getHistory_year() + "年店史");
        return convertView;
    }

    class ViewHolder {
        TextView near_store_distance;
        TextView near_store_name;
        TextView txt_near_store_address;
        TextView txt_near_store_age;
    }

    private CharSequence getDistance(List<Double> list) {
        // The coordinate list holds longitude at index 0 and latitude at index 1, so it must have
        // at least two entries.
        LatLng store = new LatLng(list.get(1), list.get(0));

        BDLocation location = App.getmLocation();
        // Without a known location there is nothing to measure from, so the row shows an empty
        // distance.
        if (location == null) {
            return "";
        }
        LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
        double distance = DistanceUtil.getDistance(store, here);
        String label = "";

        if (distance < 1000) {
            // The cast drops the fraction, so 999.7 metres is shown as "999m".
            label += (int) distance + "m";
        } else {
            label += String.format("%.1f",(distance / 1000.0)) + "km";
        }

        return label;
    }

}
