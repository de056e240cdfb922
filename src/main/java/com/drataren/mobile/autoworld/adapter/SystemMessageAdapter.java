/*
 * Binds MessageBean items to the shared message row layout. The title goes in the name slot, and
 * the head picture is hidden because no picture URL is bound here.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.MessageBean;

import java.util.List;

/**
 * System message row: title, date and text (no head picture).
 */
public class SystemMessageAdapter extends MyBaseAdapter<MessageBean> {

	public SystemMessageAdapter(Context mContext, List<MessageBean> mList) {
		super(mContext, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_message, parent, false);
			// The head view is hidden once, at inflation. Nothing here sets it back, so recycled
			// rows stay without a picture.
			convertView.findViewById(R.id.img_msg_head).setVisibility(View.GONE);
		}
		MessageBean message = mList.get(position);
		((TextView) convertView.findViewById(R.id.txt_msg_name)).setText(message.getTitle());
		((TextView) convertView.findViewById(R.id.txt_msg_date)).setText(message.getCreateDate());
		((TextView) convertView.findViewById(R.id.txt_msg_content)).setText(message.getContent());
		return convertView;
	}
}
