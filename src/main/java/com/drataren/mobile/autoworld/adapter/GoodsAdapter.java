/*
 * Presents store service entries as swipeable rows, each wrapped in a SliderView whose hidden area
 * holds a delete control. getView builds or reuses a row, fills in the entry's tag, name,
 * description and two prices, and wires the delete control to a network request. Only when that
 * request succeeds is the entry removed from the list and the list view refreshed. The list is the
 * same object passed to the constructor, so it is changed in place.
 */
package com.drataren.mobile.autoworld.adapter;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.StoreServiceBean;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.net.NetUtils;
import com.drataren.mobile.autoworld.views.SliderView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsAdapter extends BaseAdapter {
	private Context context;
	/**
	 * This is the caller's own list, not a copy; the delete callback removes entries from it
	 * directly, so the caller sees the removal too.
	 */
	private List<StoreServiceBean.ServiceList.ServiceInfo> list;
	private LayoutInflater mInflater;


	public GoodsAdapter(Context mContext, List<StoreServiceBean.ServiceList.ServiceInfo> mList) {
		context = mContext;
		list = mList;

	}


	@Override
	public int getCount() {
		LogUtil.e(list.size());
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are created below as SliderView, so a recycled convertView from this adapter can be
		// cast back. A new row inflates item_goods as the slider's content and keeps its
		// ViewHolder as the tag.
		SliderView slideView = (SliderView) convertView;
		ViewHolder holder = null;
		if (slideView == null) {
			View itemView = View.inflate(context, R.layout.item_goods, null);
			slideView = new SliderView(context);
			slideView.setContentView(itemView);
			holder = new ViewHolder(slideView);
			slideView.setTag(holder);
		} else {
			holder = (ViewHolder) slideView.getTag();
		}
		// This runs on every bind, before the texts are set, so a reused row starts from the
		// slider's shrunk state rather than whatever state its previous entry left it in.
		slideView.shrink();
		holder.txt_sellerGoods_tag.setText(list.get(position).getTag());
		holder.txt_sellerGoods_custom.setText(list.get(position).getName());
		holder.txt_sellerGoods_description.setText(list.get(position).getDescription());
		holder.txt_sellerGoods_price.setText("门市价：" + list.get(position).getLocalPrice() + " 元");
		holder.txt_sellerGoods_priceNow.setText("￥ " + list.get(position).getPrice() + " 元");
		// The entry is captured as final so the click handler deletes the entry bound here.
		// Removing by object rather than by position still hits the right entry if earlier rows
		// were deleted before the response arrives.
		final StoreServiceBean.ServiceList.ServiceInfo service = list.get(position);
		holder.deleteHolder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 删除服务
				Map<String, String> params = new HashMap<String, String>();
				// The delete request identifies the service by its store id plus its own id.
				params.put("storeId", service.getStoreId());
				params.put("id", service.getId());
				NetUtils.getJsonString(context, ConstantUrl.DELETE_SERVICE, params,
						new NetUtils.NewResponseListener() {

							@Override
							public void onSuccessResponse(String response) {
								list.remove(service);
								notifyDataSetChanged();
							}

							@Override
							public void onErrorResponse(String error, boolean alert) {
								// On failure the list is left unchanged and the error is only
								// logged.
								Log.e("error_delete", error);
							}
						});
			}
		});
		return slideView;
	}

	public class ViewHolder {
		private TextView txt_sellerGoods_tag;
		private TextView txt_sellerGoods_custom;
		private TextView txt_sellerGoods_description;
		private TextView txt_sellerGoods_price;
		private TextView txt_sellerGoods_priceNow;
		private ViewGroup deleteHolder;

		public ViewHolder(View itemView) {
			txt_sellerGoods_tag = (TextView) itemView.findViewById(R.id.txt_sellerGoods_tag);
			txt_sellerGoods_custom = (TextView) itemView.findViewById(R.id.txt_sellerGoods_custom);
			txt_sellerGoods_description = (TextView) itemView.findViewById(R.id.txt_sellerGoods_description);
			txt_sellerGoods_price = (TextView) itemView.findViewById(R.id.txt_sellerGoods_price);
			txt_sellerGoods_priceNow = (TextView) itemView.findViewById(R.id.txt_sellerGoods_priceNow);
			deleteHolder = (ViewGroup) itemView.findViewById(R.id.holder);
		}

	}
}
