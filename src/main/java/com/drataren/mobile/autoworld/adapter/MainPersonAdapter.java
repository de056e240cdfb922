/*
 * Feeds a RecyclerView with leader entries, showing each one's logo, title and subtitle.
 * onCreateViewHolder inflates main_person_item and caches its views in a ViewHolder.
 * onBindViewHolder fills in the entry at the given position and sets a click on the logo. That
 * click opens StarActivity with the entry's userId.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.activity.StarActivity;
import com.drataren.mobile.autoworld.bean.LeaderLogo;
import com.drataren.mobile.autoworld.utils.ImageUtil;

import java.util.List;

/***
 * 车王神童适配
 * 
 */
public class MainPersonAdapter extends RecyclerView.Adapter<MainPersonAdapter.ViewHolder> {

	private List<LeaderLogo> mList;
	Context mContext;

	public MainPersonAdapter(Context mContext, List<LeaderLogo> presidentStar) {
		this.mContext = mContext;
		this.mList = presidentStar;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// The row is inflated with a null root, so it gets no layout parameters from the
		// RecyclerView at this point.
		View view = View.inflate(viewGroup.getContext(), R.layout.main_person_item, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int position) {
		ImageUtil.displayImage(mList.get(position).getLogoUrl(), viewHolder.image_person_icon);

		viewHolder.txt_person_name.setText(mList.get(position).getTitle());
		viewHolder.txt_club_name.setText(mList.get(position).getSubTitle());

		// A new listener is set on every bind, and it captures the position at bind time. The row
		// must be rebound after items shift for the click to open the right user.
		viewHolder.image_person_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, StarActivity.class);
				intent.putExtra("userId", mList.get(position).getUserId());
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	public int getItemCount() {
		// The list given to the constructor must be non-null, since its size is read directly.
		return mList.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView image_person_icon;
		public TextView txt_person_name;
		public TextView txt_club_name;

		public ViewHolder(View itemView) {
			super(itemView);
			image_person_icon = (ImageView) itemView.findViewById(R.id.image_person_icon);
			txt_person_name = (TextView) itemView.findViewById(R.id.txt_person_name);
			txt_club_name = (TextView) itemView.findViewById(R.id.txt_club_name);
		}
	}
}
