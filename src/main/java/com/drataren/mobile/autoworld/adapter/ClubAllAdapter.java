/*
 * Fills club grid cells with logo, name and brief. A ViewHolder kept in each view's tag lets
 * recycled cells skip the child lookups.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.ClubBean;
import com.drataren.mobile.autoworld.utils.ImageUtil;

import java.util.List;

/**
 * Club grid cell of the all-clubs and club-search screens: logo, name and brief.
 */
public class ClubAllAdapter extends MyBaseAdapter<ClubBean> {
	/** False leaves the brief line out. */
	protected boolean showBrief = true;

	public ClubAllAdapter(Context mContext, List<ClubBean> mList) {
		super(mContext, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_club_grid, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ClubBean club = mList.get(position);
		ImageUtil.displayImage(club.getLogoUrl(), holder.img_club_logo);
		holder.txt_name.setText(club.getClubName());
		// Visibility is set on every bind, not only on inflation, because showBrief is protected
		// and can be changed after cells exist. The text is still filled in while the line is
		// hidden.
		holder.txt_info.setVisibility(showBrief ? View.VISIBLE : View.GONE);
		holder.txt_info.setText(club.getBrief());
		return convertView;
	}

	/**
	 * Holds the three child views, looked up once when a cell is inflated; getView reads the
	 * holder back from the tag.
	 */
	class ViewHolder {
		ImageView img_club_logo;
		TextView txt_name;
		TextView txt_info;

		ViewHolder(View convertView) {
			img_club_logo = (ImageView) convertView.findViewById(R.id.img_club_logo);
			txt_name = (TextView) convertView.findViewById(R.id.txt_club_grid_name);
			txt_info = (TextView) convertView.findViewById(R.id.txt_club_grid_info);
		}
	}
}
