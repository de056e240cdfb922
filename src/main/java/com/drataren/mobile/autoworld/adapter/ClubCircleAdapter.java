package com.drataren.mobile.autoworld.adapter;

import android.content.Context;

import com.drataren.mobile.autoworld.bean.ClubBean;

import java.util.List;

/**
 * Cell of the new-clubs grid on the club tab: logo and name.
 */
public class ClubCircleAdapter extends ClubAllAdapter {

	public ClubCircleAdapter(Context mContext, List<ClubBean> mList) {
		super(mContext, mList);
		// Set after super, but getView reads it at bind time, so it applies to every cell.
		showBrief = false;
	}
}
