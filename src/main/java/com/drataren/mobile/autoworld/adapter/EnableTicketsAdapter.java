/*
 * Lists tickets, with tag choosing the row layout: 1 inflates item_tickets and any other value
 * inflates item_tickets_out. Each row shows the store, product name and description, and the date
 * part of the end time. The ViewHolder finds each child view once per inflated row.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.TicketsBean;

import java.util.List;

public class EnableTicketsAdapter extends MyBaseAdapter<TicketsBean> {
	private int tag;

	public EnableTicketsAdapter(Context mContext, List<TicketsBean> mList,
			int tag) {
		super(mContext, mList);
		this.tag = tag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The layout is chosen only when a view is inflated; tag is fixed per adapter, so
			// recycled views already match it.
			if (tag == 1) {
				convertView = mInflater.inflate(R.layout.item_tickets, null);
			} else {
				convertView = mInflater
						.inflate(R.layout.item_tickets_out, null);
			}

			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt_storeName.setText(mList.get(position).getStoreName()); // 店铺名称
		holder.txt_productName.setText(mList.get(position).getName()); // 商品名称
		holder.txt_description.setText(mList.get(position).getDescription()); // 描述
		if (mList.get(position).getEndTime() != null) {
			// Keeps the text before the first space, so an end time written as a date followed by
			// a time shows only the date.
			String[] data = mList.get(position).getEndTime().split(" ");
			if (data != null && data[0] != null) {
				holder.txt_time.setText("有效期至：" + data[0]); // 有效期
			}
		}
		return convertView;
	}

	/**
	 * Holds a row's four text views, each looked up once in the constructor.
	 */
	public class ViewHolder {

		private TextView txt_storeName; // 店铺名称
		private TextView txt_productName; // 商品名称
		private TextView txt_time; // 有效期
		private TextView txt_description; // 描述

		public ViewHolder(View itemView) {

			txt_storeName = (TextView) itemView.findViewById(R.id.txt_storeName);
			txt_productName = (TextView) itemView
					.findViewById(R.id.txt_productName);
			txt_time = (TextView) itemView.findViewById(R.id.txt_time);
			txt_description = (TextView) itemView
					.findViewById(R.id.txt_description);

		}
	}
}
