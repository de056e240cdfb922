/*
 * Binds each store row of a list: logo, address, name, distance from the current location, and one
 * inflated child view per product, with only the first two products shown at first. The row and
 * each product view start the store or product activity on click, carrying the store or product
 * id. A toggle row under the products shows every product or folds back to two, keying its state
 * off the leading characters of its own label. Each call rebuilds the products and listeners from
 * the current store, so a recycled row keeps nothing from the store it showed before.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.activity.ProductActivity;
import com.drataren.mobile.autoworld.activity.StoreMainActivity;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.Store;
import com.drataren.mobile.autoworld.utils.CheckUtils;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.views.ColorText;

import java.util.List;

public class SwitchStoreAdapter extends MyBaseAdapter<Store> {


	public SwitchStoreAdapter(Context mContext, List<Store> mList) {
		super(mContext, mList);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Child views are looked up only when a row is first inflated and are kept in a ViewHolder
		// set as the row's tag; recycled rows read them back from the tag.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.switch_store_item, null);
			holder.img_switch_store_icon = (ImageView) convertView.findViewById(R.id.img_switch_store_icon);
			holder.txt_switch_store_address = (TextView) convertView.findViewById(R.id.txt_switch_store_address);
			holder.txt_switch_store_distance = (TextView) convertView.findViewById(R.id.txt_switch_store_distance);
			holder.txt_switch_store_name = (TextView) convertView.findViewById(R.id.txt_switch_store_name);
			holder.ll_switch_store_content = (LinearLayout) convertView.findViewById(R.id.ll_switch_store_content);
			holder.btn_switch_store_loadmm = (ColorText) convertView.findViewById(R.id.btn_switch_store_loadmm);
			holder.img_load_goto = (ImageView) convertView.findViewById(R.id.img_load_goto);
			holder.rl_load_mom_data = (RelativeLayout) convertView.findViewById(R.id.rl_load_mom_data);
			holder.convertView = convertView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Final so that the row click listener below can read the store it was bound to.
		final Store mStore = mList.get(position);

		ImageUtil.displayImage(mStore.getLogoUrl(), holder.img_switch_store_icon);
		holder.txt_switch_store_address.setText(mStore.getAddress());
		//距离
		if(null != mStore.getLocation()){
			// The location string is split as "longitude,latitude": for "123.4,41.8" the LatLng
			// gets latitude 41.8 and longitude 123.4. Any split that does not give exactly two
			// parts sets no distance text, and a non-numeric part makes Double.parseDouble throw
			// NumberFormatException.
			String[] location = mStore.getLocation().split(",");
			if (location.length == 2) {
				LatLng storeLocation = new LatLng(Double.parseDouble(location[1]), Double.parseDouble(location[0]));
				// Distance runs from the store to App.getmLocation(), which yields fixed default
				// coordinates until a location fix has been stored.
				double distance = DistanceUtil.getDistance(storeLocation, new LatLng(App.getmLocation().getLatitude(), App.getmLocation().getLongitude()));
				//单位米
				if (distance < 1000) {
					holder.txt_switch_store_distance.setText((int)distance+"米");
				} else {
					holder.txt_switch_store_distance.setText(String.format("%.1f", (distance / 1000)) + "公里");
				}
			}
		}
		// A listener is set on every bind, so a recycled row always opens the store it currently
		// shows.
		holder.convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, StoreMainActivity.class);
				intent.putExtra("storeId",mStore.getStoreId());
				mContext.startActivity(intent);
			}
		});

		holder.txt_switch_store_name.setText(mStore.getName());
		// Cleared before the loop adds views, or a recycled row would keep the previous store's
		// product views.
		holder.ll_switch_store_content.removeAllViews();
		final List<Store.ProductsEntity> products = mStore.getProducts();
		// The toggle row is needed only when there are more than two products, since only the
		// first two are shown when folded.
		if (products.size() > 2) {//加载更多提示控件显示
			holder.rl_load_mom_data.setVisibility(View.VISIBLE);
		} else {
			holder.rl_load_mom_data.setVisibility(View.GONE);
		}
		for (int i = 0; i < products.size(); i++) {
			// The number of folded products, e.g. 5 products give 3; it is the same on every pass
			// of the loop.
			final int other = products.size()-2;
			View itemView =View.inflate(mContext, R.layout.layout_service_item,null);
			TextView txt_switch_store_locapric = (TextView) itemView.findViewById(R.id.txt_switch_store_locapric);
			TextView txt_switch_store_price = (TextView) itemView.findViewById(R.id.txt_switch_store_price);
			TextView txt_switch_store_desc = (TextView) itemView.findViewById(R.id.txt_switch_store_desc);
			TextView txt_switch_store_service_count = (TextView) itemView.findViewById(R.id.txt_switch_store_service_count);
			final View view_cut = itemView.findViewById(R.id.view_cut);

			txt_switch_store_locapric.setText(products.get(i).getLocalPrice());
			// A non-empty local price is drawn struck through.
			if(products.get(i).getLocalPrice() != null && !"".equals(products.get(i).getLocalPrice())){//划线
				txt_switch_store_locapric.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}
			// Appending "" makes the type a string, so "0" gives a "￥" price and "1" gives a "折"
			// price; any other type sets no price text.
			if (!TextUtils.isEmpty(products.get(i).getType() + "")) {
				if ("0".equals(products.get(i).getType() + "")) {
					txt_switch_store_price.setText("￥" + CheckUtils.checkPrice(products.get(i)));//优惠~折
				} else if ("1".equals(products.get(i).getType() + "")) {
					txt_switch_store_price.setText(CheckUtils.checkPrice(products.get(i)) + "折");//优惠~折
				}
			}

			// The product is held as the view's tag so the click listener opens the product of the
			// view that was clicked.
			itemView.setTag(products.get(i));
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getTag() != null) {
						Intent intent = new Intent(mContext, ProductActivity.class);
						intent.putExtra("id", ((Store.ProductsEntity) v.getTag()).getId());
						mContext.startActivity(intent);
					}
				}
			});

			// Resets the label to the folded text, passing the count again as a separate string
			// with Color.RED; this also resets the toggle state of a recycled row, because the
			// click handler reads this label.
			holder.btn_switch_store_loadmm.setSpecifiedTextsColor("展开其他" + other + "个优惠",other + "",Color.RED);
			Animation mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.goto_fewer);//动画
			mAnimation.setFillAfter(true);
			holder.img_load_goto.setAnimation(mAnimation);

			txt_switch_store_service_count.setText("服务次数:" + products.get(i).getSellCount());
			txt_switch_store_desc.setText(products.get(i).getDescription());
			holder.ll_switch_store_content.addView(itemView);
			// Products at index 2 and above start hidden, so the first two show.
			if (i > 1) {
				itemView.setVisibility(View.GONE);
			}

			// The toggle row carries the product container as its tag, which its click listener
			// reads back.
			holder.rl_load_mom_data.setTag(holder.ll_switch_store_content);
		}


		/* 点击展开（收起）服务列表的按钮 */
		holder.rl_load_mom_data.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LinearLayout mServiceContent = (LinearLayout) v.getTag();
				ColorText mTextView = (ColorText) v.findViewById(R.id.btn_switch_store_loadmm);
				// The first two characters of the label decide the action: "展开" at the start of
				// the folded text means expand, and the expanded text "收起更多" means fold.
				String check = mTextView.getText().toString().substring(0, 2);
				if ("展开".equals(check)) {//展开
					for (int i = 0; i < products.size(); i++) {

						// Child i matches product i, because the container was cleared and then
						// filled in list order during this bind.
						mServiceContent.getChildAt(i).setVisibility(View.VISIBLE);
					}
					Animation mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.goto_load);
					mAnimation.setFillAfter(true);
					((ImageView) v.findViewById(R.id.img_load_goto)).setAnimation(mAnimation);
					((ColorText) v.findViewById(R.id.btn_switch_store_loadmm)).setText("收起更多");
				} else {//收起
					// Folding hides index 2 and above again, as on the first bind, and then
					// restores the folded label with the count.
					for (int i = 0; i < products.size(); i++) {
						if (i > 1) {
							mServiceContent.getChildAt(i).setVisibility(View.GONE);
						}
					}
					/*加载动画*/
					Animation mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.goto_fewer);
					mAnimation.setFillAfter(true);
					((ImageView) v.findViewById(R.id.img_load_goto)).setAnimation(mAnimation);
					((ColorText) v.findViewById(R.id.btn_switch_store_loadmm)).setSpecifiedTextsColor("展开其他" + (products.size() - 2) + "个优惠",(products.size() - 2) + "",Color.RED);
				}
			}
		});

		return convertView;
	}

	/**
	 * Caches one row's views and the row itself; it is stored as the row's tag.
	 */
	class ViewHolder {
		ImageView img_switch_store_icon;
		TextView txt_switch_store_address;
		TextView txt_switch_store_distance;
		TextView txt_switch_store_name;
		LinearLayout ll_switch_store_content;

		ColorText btn_switch_store_loadmm;
		ImageView img_load_goto;
		RelativeLayout rl_load_mom_data;
		View convertView;
	}
}
