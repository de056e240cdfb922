/*
 * Binds StoreDetailMessage items to the same message row layout that MessageBoardAdapter uses. It
 * fills the head picture, nickname, date and text from the writer's fields. Each bind sets all
 * four views, so a recycled row never shows the previous message.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.StoreDetailMessage;
import com.drataren.mobile.autoworld.utils.ImageUtil;

import java.util.List;

/**
 * Store message row: the writer's head and nickname, date and text.
 */
public class StoreMessageAdapter extends MyBaseAdapter<StoreDetailMessage> {

	public StoreMessageAdapter(Context mContext, List<StoreDetailMessage> mList) {
		super(mContext, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_message, parent, false);
		}
		StoreDetailMessage message = mList.get(position);
		// Unlike in SystemMessageAdapter, the head image stays visible here because this adapter
		// passes a picture URL for it on each bind.
		ImageUtil.displayImage(message.getUserImg(), (ImageView) convertView.findViewById(R.id.img_msg_head));
		((TextView) convertView.findViewById(R.id.txt_msg_name)).setText(message.getUserNickName());
		((TextView) convertView.findViewById(R.id.txt_msg_date)).setText(message.getCreateDate());
		((TextView) convertView.findViewById(R.id.txt_msg_content)).setText(message.getContent());
		return convertView;
	}
}
