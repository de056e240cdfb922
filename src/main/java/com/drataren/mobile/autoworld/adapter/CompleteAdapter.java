/*
 * Fills rows of completed sale orders from OrderToSale items. Each row shows the name, nickname,
 * phone, appointment time, tag, description, local and actual price, a head image loaded by URL,
 * and a car-brand icon read from assets. The ViewHolder finds each child view once per inflated
 * row, so recycled rows only rebind text and images. The cancel control is hidden on every row.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.OrderToSale;
import com.drataren.mobile.autoworld.utils.AssetsUtils;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.utils.ParseCarIcon;

import java.util.List;

public class CompleteAdapter extends MyBaseAdapter<OrderToSale> {

	public CompleteAdapter(Context mContext, List<OrderToSale> mList) {
		super(mContext, mList);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			// Inflated with no parent, so layout params on the item_sale root are not applied.
			convertView = mInflater.inflate(R.layout.item_sale, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txt_sellerSale_custom.setText(mList.get(position).getName());// 用户自定义
		holder.txt_sellerSale_appointTime.setText(mList.get(position)
				.getAppointDate()); // 预约时间
		holder.txt_sellerSale_tag.setText(mList.get(position).getTag()); // 热销
		holder.txt_sellerSale_msg
				.setText(mList.get(position).getDescription()); // 描述
		holder.txt_sellerSale_name.setText(mList.get(position).getNickName());// 用户昵称
		// Prices are joined into labels: a local price of 80 and a price of 60 show as 门市价：80元 and
		// ￥ 60元.
		holder.txt_sellerSale_price.setText("门市价："
				+ mList.get(position).getLocalPrice() + "元"); // 门市价
		holder.txt_sellerSale_priceNow.setText("￥ " + mList.get(position).getPrice()
				+ "元"); // 实价
		holder.txt_sellerSale_tel.setText(mList.get(position).getPhone());// 电话
		ImageUtil.displayImage(mList.get(position).getHeadUrl(),
				holder.img_sellerSale_head); // 头像
		// The car type is mapped to an icon file name, which is then read from the car folder in
		// assets.
		String imgUrl_carType = ParseCarIcon.parseCar(mContext,
				mList.get(position).getCarType());
		Bitmap iconBitmap = AssetsUtils.readImg(mContext, "car/"
				+ imgUrl_carType);
		holder.img_sellerSale_carType.setImageBitmap(iconBitmap);  //车标
		// Set on every bind, so the control stays hidden whatever the layout's default is.
		holder.btn_sellerSale_cancel.setVisibility(View.GONE);		//取消订单
		return convertView;
	}

	/**
	 * Holds a row's child views, each looked up once in the constructor.
	 */
	public class ViewHolder {
		private ImageView img_sellerSale_head; // 头像
		private ImageView img_sellerSale_carType; // 车标
		private TextView txt_sellerSale_name; // 用户昵称
		private TextView txt_sellerSale_tel; // 电话
		private TextView txt_sellerSale_appointTime; // 预约时间
		private TextView txt_sellerSale_tag; // 热销
		private TextView txt_sellerSale_custom; // 用户自定义
		private TextView txt_sellerSale_msg; // 描述
		private TextView txt_sellerSale_priceNow; // 实价
		private TextView txt_sellerSale_price; // 门市价
		private TextView btn_sellerSale_cancel; //取消订单

		public ViewHolder(View itemView) {
			img_sellerSale_head = (ImageView) itemView
					.findViewById(R.id.img_sellerSale_head);
			img_sellerSale_carType = (ImageView) itemView
					.findViewById(R.id.img_sellerSale_carType);
			txt_sellerSale_name = (TextView) itemView
					.findViewById(R.id.txt_sellerSale_name);
			txt_sellerSale_tel = (TextView) itemView
					.findViewById(R.id.txt_sellerSale_tel);
			txt_sellerSale_appointTime = (TextView) itemView
					.findViewById(R.id.txt_sellerSale_appointTime);
			txt_sellerSale_tag = (TextView) itemView
					.findViewById(R.id.txt_sellerSale_tag);
			txt_sellerSale_custom = (TextView) itemView
					.findViewById(R.id.txt_sellerSale_custom);
			txt_sellerSale_msg = (TextView) itemView
					.findViewById(R.id.txt_sellerSale_msg);
			txt_sellerSale_priceNow = (TextView) itemView
					.findViewById(R.id.txt_sellerSale_priceNow);
			txt_sellerSale_price = (TextView) itemView
					.findViewById(R.id.txt_sellerSale_price);
			// The cancel field is typed TextView and bound to the txt_sellerSale_cancel id.
			btn_sellerSale_cancel = (TextView) itemView
					.findViewById(R.id.txt_sellerSale_cancel);
		}
	}
}
