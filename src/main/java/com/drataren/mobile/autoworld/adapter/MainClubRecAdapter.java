/*
 * Binds a list of ClubRecommend entries to rows of the main_club_item layout, one row per club,
 * for the list view that MyBaseAdapter serves. getView inflates a row only when no recycled view
 * is passed in. It caches the row's views in a ViewHolder stored as the row's tag, then fills the
 * member count, club name, club logo and up to eight store logos from the item at that position.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.ClubRecommend;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.utils.LogUtil;

import java.util.List;

public class MainClubRecAdapter extends MyBaseAdapter<ClubRecommend> {
	
	public MainClubRecAdapter(Context mContext, List<ClubRecommend> list){
		super(mContext, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LogUtil.i("position================" + position);
		// A fresh row looks up each child view once and stores the holder as its tag. A recycled
		// row gets the same holder back from getTag, so the setText and image calls below
		// overwrite whatever the club shown there before left behind.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.main_club_item, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.main_club_count = ((TextView)convertView.findViewById(R.id.main_club_count));
			viewHolder.icon_iv = (ImageView) convertView.findViewById(R.id.img_club_icon);
			viewHolder.title_tv = (TextView)convertView.findViewById(R.id.main_club_name);
			// Eight slots, matching the eight shop ids below and the fixed bound of the loop that
			// fills them.
			viewHolder.shops = new ImageView[8];
			viewHolder.shops[0] = ((ImageView)convertView.findViewById(R.id.main_item_club_shop_1));
			viewHolder.shops[1] = ((ImageView)convertView.findViewById(R.id.main_item_club_shop_2));
			viewHolder.shops[2] = ((ImageView)convertView.findViewById(R.id.main_item_club_shop_3));
			viewHolder.shops[3] = ((ImageView)convertView.findViewById(R.id.main_item_club_shop_4));
			viewHolder.shops[4] = ((ImageView)convertView.findViewById(R.id.main_item_club_shop_5));
			viewHolder.shops[5] = ((ImageView)convertView.findViewById(R.id.main_item_club_shop_6));
			viewHolder.shops[6] = ((ImageView)convertView.findViewById(R.id.main_item_club_shop_7));
			viewHolder.shops[7] = ((ImageView)convertView.findViewById(R.id.main_item_club_shop_8));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The count is joined to a fixed suffix, so a club with 12 members shows 12位成员.
		viewHolder.main_club_count.setText(mList.get(position).getMemberCount() + "位成员");
		viewHolder.title_tv.setText(mList.get(position).getClubName());
		
		LogUtil.i("===显示图片==="+mList.get(position).getLogoUrl());
		ImageUtil.displayImage(mList.get(position).getLogoUrl(), viewHolder.icon_iv);
		
		// The eight slots are recycled with the row, so each is hidden first and only shown
		// again when this club has a logo for it; a club with three logos leaves slots 3 to 7
		// invisible; a club without a store logo list leaves all eight invisible.
		for(int i=0; i<8; i++){
			viewHolder.shops[i].setVisibility(ImageView.INVISIBLE);
			if(mList.get(position).getStoreLogos() != null && i<mList.get(position).getStoreLogos().size()){
				viewHolder.shops[i].setVisibility(ImageView.VISIBLE);
				ImageUtil.displayImage(mList.get(position).getStoreLogos().get(i).getLogoUrl(), viewHolder.shops[i]);
			}
		}

		return convertView;
	}
	
	
	/**
	 * Holds the views of one inflated row; shops keeps the eight store logo slots in id order 1 to
	 * 8.
	 */
	class ViewHolder{
		public ImageView icon_iv;
		public TextView title_tv;
		public TextView main_club_count;
		public ImageView[] shops;
	}

}
