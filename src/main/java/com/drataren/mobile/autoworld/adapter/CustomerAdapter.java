/*
 * Fills customer rows from CustomerBean items. Only the user name, head image and car-brand icon
 * come from the item. The other text fields are set to empty strings on every bind, so a recycled
 * row does not keep earlier text. The ViewHolder finds each child view once per inflated row.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.CustomerBean;
import com.drataren.mobile.autoworld.utils.AssetsUtils;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.utils.ParseCarIcon;

import java.util.List;

public class CustomerAdapter extends MyBaseAdapter<CustomerBean> {

	public CustomerAdapter(Context mContext, List<CustomerBean> mList) {
		super(mContext, mList);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_customer, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Blanked on each bind, since a recycled row would otherwise keep whatever text it showed
		// before.
		holder.txt_sellerCustomer_custom.setText("");// 用户自定义
		holder.txt_sellerCustomer_customTime.setText("");
		holder.txt_sellerCustomer_itemDetail.setText("");
		holder.txt_sellerCustomer_msg.setText("");
		holder.txt_sellerCustomer_name.setText(mList.get(position)
				.getUserName());// 昵称

		holder.txt_sellerCustomer_price.setText(""); // 门市价
		holder.txt_sellerCustomer_priceNow.setText(""); // 实价

		ImageUtil.displayImage(mList.get(position).getHeadUrl(),
				holder.img_sellerCustomer_head); // 头像
		// The car type is mapped to an icon file name, which is read from the car folder in assets
		// and shown as a bitmap.
		String imgUrl_carType = ParseCarIcon.parseCar(mContext,
				mList.get(position).getCarType());
		Bitmap iconBitmap = AssetsUtils.readImg(mContext, "car/"
				+ imgUrl_carType);
		holder.img_sellerCustomer_carType.setImageBitmap(iconBitmap); // 车标
		return convertView;
	}

	/**
	 * Holds a row's child views, each looked up once in the constructor.
	 */
	public class ViewHolder {
		private ImageView img_sellerCustomer_head; // 头像
		private ImageView img_sellerCustomer_carType; // 车标
		private TextView txt_sellerCustomer_name; // 用户昵称
		private TextView txt_sellerCustomer_customTime; // 预约时间
		private TextView txt_sellerCustomer_itemDetail; // 项目详情
		private TextView txt_sellerCustomer_custom; // 用户自定义
		private TextView txt_sellerCustomer_msg; // 描述
		private TextView txt_sellerCustomer_priceNow; // 实价
		private TextView txt_sellerCustomer_price; // 门市价

		public ViewHolder(View itemView) {
			img_sellerCustomer_head = (ImageView) itemView
					.findViewById(R.id.img_sellerCustomer_head);
			img_sellerCustomer_carType = (ImageView) itemView
					.findViewById(R.id.img_sellerCustomer_carType);
			txt_sellerCustomer_name = (TextView) itemView
					.findViewById(R.id.txt_sellerCustomer_name);
			txt_sellerCustomer_customTime = (TextView) itemView
					.findViewById(R.id.txt_sellerCustomer_customTime);
			txt_sellerCustomer_itemDetail = (TextView) itemView
					.findViewById(R.id.txt_sellerCustomer_itemDetail);
			txt_sellerCustomer_custom = (TextView) itemView
					.findViewById(R.id.txt_sellerCustomer_custom);
			txt_sellerCustomer_msg = (TextView) itemView
					.findViewById(R.id.txt_sellerCustomer_msg);
			txt_sellerCustomer_priceNow = (TextView) itemView
					.findViewById(R.id.txt_sellerCustomer_priceNow);
			txt_sellerCustomer_price = (TextView) itemView
					.findViewById(R.id.txt_sellerCustomer_price);

		}
	}
}
