/*
 * Builds rows for a club list from main_club_item, relying on MyBaseAdapter for the context and
 * list. getView inflates a row when none is recycled and keeps a ViewHolder as its tag for reuse;
 * it sets no view content.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.ClubBean;
import com.drataren.mobile.autoworld.utils.LogUtil;

import java.util.List;

/***
 * 主页俱乐部适配器
 * 
 */
public class MainClubAdapter extends MyBaseAdapter<ClubBean> {

	public MainClubAdapter(Context mContext, List<ClubBean> mList) {
		super(mContext, mList);
	}

	class ViewHolder {
		public ImageView icon_iv;
		public TextView title_tv;
		public TextView message_tv;
		public TextView time_tv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		LogUtil.i("position================" + position);
		if (convertView == null) {
			// Passing the parent with false applies the parent's layout parameters to the row
			// without attaching it; the adapter view attaches it itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.main_club_item, parent, false);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		return convertView;
	}

}
