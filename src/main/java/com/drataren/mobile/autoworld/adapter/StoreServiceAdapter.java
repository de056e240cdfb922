/*
 * Fills rows of a service list from ServiceInfo beans through a recycled view holder. The context
 * and list come from MyBaseAdapter, and each row shows the price in yuan, name, description, store
 * price and tag of the entry at its position.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.StoreServiceBean;

import java.util.List;

/**
 * Each row is inflated from layout_old_service the first time and reused afterwards through the
 * ViewHolder kept in the view's tag.
 */
public class StoreServiceAdapter extends MyBaseAdapter<StoreServiceBean.ServiceList.ServiceInfo> {

	public StoreServiceAdapter(Context mContext, List<StoreServiceBean.ServiceList.ServiceInfo> mList) {
		super(mContext, mList);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_old_service, null);
			holder.txt_old_privilege = (TextView)convertView.findViewById(R.id.txt_old_privilege);
			holder.txt_old_privilege_desc = (TextView)convertView.findViewById(R.id.txt_old_privilege_desc);
			holder.txt_old_privilege_method = (TextView)convertView.findViewById(R.id.txt_old_privilege_method);
			holder.txt_old_privilege_price = (TextView)convertView.findViewById(R.id.txt_old_privilege_price);
			holder.txt_old_privilege_type = (TextView)convertView.findViewById(R.id.txt_old_privilege_type);
			// The tag keeps the holder, so a recycled view reaches its TextViews without new
			// findViewById calls.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StoreServiceBean.ServiceList.ServiceInfo mServiceInfo = mList.get(position);
		if (mServiceInfo == null) {
			convertView = null;
		}else {
			// Price and store price are concatenated as they stand, so for example a price of 50
			// shows as "￥50元".
			holder.txt_old_privilege.setText("￥"+mServiceInfo.getPrice()+"元");
			holder.txt_old_privilege_desc.setText(mServiceInfo.getName());
			holder.txt_old_privilege_method.setText(mServiceInfo.getDescription());
			// The store price is wrapped in parentheses after a "门店价:" label.
			holder.txt_old_privilege_price.setText("(门店价:"+mServiceInfo.getLocalPrice()+")");
			holder.txt_old_privilege_type.setText(mServiceInfo.getTag());
		}
		return convertView;
	}
	/**
	 * Holds the five TextViews of one row so every getView call fills the same views again.
	 */
	class ViewHolder {
		public TextView txt_old_privilege;
		public TextView txt_old_privilege_desc;
		public TextView txt_old_privilege_method;
		public TextView txt_old_privilege_price;
		public TextView txt_old_privilege_type;
	}

}
