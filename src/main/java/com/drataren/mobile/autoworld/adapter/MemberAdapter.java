/*
 * Maps each UserBean of the inherited list to a grid cell. It reuses the view the grid passes back
 * and sets the head picture URL, nickname and car model on every call.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.UserBean;
import com.drataren.mobile.autoworld.utils.ImageUtil;

import java.util.List;

/**
 * Club member grid cell: head, nickname and car model.
 */
public class MemberAdapter extends MyBaseAdapter<UserBean> {

	public MemberAdapter(Context mContext, List<UserBean> mList) {
		super(mContext, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with the parent but attachToRoot false gives the cell layout params from
			// the grid without adding it to the grid; the grid adds the returned view itself.
			convertView = mInflater.inflate(R.layout.item_user_grid, parent, false);
		}
		UserBean user = mList.get(position);
		ImageUtil.displayImage(user.getHeadUrl(), (ImageView) convertView.findViewById(R.id.img_user_grid_head));
		((TextView) convertView.findViewById(R.id.txt_user_grid_name)).setText(user.getNickName());
		((TextView) convertView.findViewById(R.id.txt_user_grid_car)).setText(user.getCarModel());
		return convertView;
	}
}
