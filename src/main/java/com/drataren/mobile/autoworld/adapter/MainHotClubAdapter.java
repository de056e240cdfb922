/*
 * Fills a grid of recommended clubs from layout_item_main_grid, showing each club's logo, name,
 * member count and owner. It relies on MyBaseAdapter for the context and list, caps the item
 * count, and reuses rows through a ViewHolder kept as the view tag.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.ClubRecommend;
import com.drataren.mobile.autoworld.utils.ImageUtil;

import java.util.List;

public class MainHotClubAdapter extends MyBaseAdapter<ClubRecommend> {

	public MainHotClubAdapter(Context mContext, List<ClubRecommend> mList) {
		super(mContext, mList);
	}

	@Override
	public int getCount() {
		// at most 10 clubs are shown
		return mList == null ? 0 : Math.min(mList.size(), 10);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.layout_item_main_grid, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageUtil.displayImage(mList.get(position).getLogoUrl2x(), holder.img_item_club_logo);
		holder.txt_main_club_name.setText(mList.get(position).getClubName());
		holder.txt_main_club_pcount.setText(mList.get(position).getMemberCount());
		// Without an owner name the text is cleared explicitly, since a recycled row would
		// otherwise keep the previous club's owner.
		if (mList.get(position).getOwnerName() != null) {
			holder.txt_leadership.setText("会长:" + mList.get(position).getOwnerName());
		} else {
			holder.txt_leadership.setText("");
		}
		return convertView;
	}

	class ViewHolder {
		ImageView img_item_club_logo;
		TextView txt_main_club_name;
		TextView txt_main_club_pcount;
		TextView txt_leadership;

		/**
		 * Looks up the four child views once per inflated row, so later binds skip findViewById.
		 */
		public ViewHolder(View convertView) {
			img_item_club_logo = (ImageView) convertView.findViewById(R.id.img_item_club_logo);
			txt_main_club_name = (TextView) convertView.findViewById(R.id.txt_main_club_name);
			txt_main_club_pcount = (TextView) convertView.findViewById(R.id.txt_main_club_pcount);
			txt_leadership = (TextView) convertView.findViewById(R.id.txt_leadership);
		}

	}

}
