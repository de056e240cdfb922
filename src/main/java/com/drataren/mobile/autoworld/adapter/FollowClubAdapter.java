/*
 * Fills followed-club cells with logo and name, using the club grid layout with its info line
 * hidden.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.FollowClub;
import com.drataren.mobile.autoworld.utils.ImageUtil;

import java.util.List;

/**
 * Cell of a followed-clubs grid: logo and name.
 */
public class FollowClubAdapter extends MyBaseAdapter<FollowClub> {

	public FollowClubAdapter(Context mContext, List<FollowClub> mList) {
		super(mContext, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_club_grid, parent, false);
			// The info line is hidden only when a cell is inflated; every cell of this adapter
			// hides it, so recycled cells stay correct without hiding it again.
			convertView.findViewById(R.id.txt_club_grid_info).setVisibility(View.GONE);
		}
		FollowClub club = mList.get(position);
		ImageUtil.displayImage(club.getLogoUrl(), (ImageView) convertView.findViewById(R.id.img_club_logo));
		((TextView) convertView.findViewById(R.id.txt_club_grid_name)).setText(club.getClubName());
		return convertView;
	}
}
