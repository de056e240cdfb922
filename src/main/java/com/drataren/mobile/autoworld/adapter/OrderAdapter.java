/*
 * Shows a seller's booked orders, one row per order, and lets the seller cancel one. Each row is
 * filled from its order with customer name, nickname, appointment time, tag, description, phone,
 * the shop and current prices, a head image and a car-type icon read from app assets. Tapping
 * cancel opens a confirmation dialog. Confirming sends the order id to the cancel-order endpoint
 * through NetUtils, and on a successful response the order is removed from the list and the rows
 * are redrawn. A failed request or a dismissed dialog leaves the list unchanged.
 */
package com.drataren.mobile.autoworld.adapter;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.OrderToSale;
import com.drataren.mobile.autoworld.dialog.DialogDefault;
import com.drataren.mobile.autoworld.utils.AssetsUtils;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.utils.ParseCarIcon;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderAdapter extends MyBaseAdapter<OrderToSale> {


    public OrderAdapter(Context mContext, List<OrderToSale> mList) {
        super(mContext, mList);
    }

    /**
     * The click and network callbacks below capture the row's order itself, not its position, so
     * a list that shifted meanwhile cannot make them cancel or remove another order.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating without a parent means the row root's own layout parameters are not
            // applied. The holder then caches every child view, so recycled rows skip the lookups.
            convertView = mInflater.inflate(R.layout.item_sale, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txt_sellerSale_custom.setText(mList.get(position).getName());
        viewHolder.txt_sellerSale_appointTime.setText(mList.get(position).getAppointDate());
        viewHolder.txt_sellerSale_tag.setText(mList.get(position).getTag());
        viewHolder.txt_sellerSale_msg.setText(mList.get(position).getDescription());
        viewHolder.txt_sellerSale_name.setText(mList.get(position).getNickName());
        viewHolder.txt_sellerSale_price.setText("门市价：" + mList.get(position).getLocalPrice() + " 元");
        viewHolder.txt_sellerSale_priceNow.setText("￥ " + mList.get(position).getPrice() + " 元");
        viewHolder.txt_sellerSale_tel.setText(mList.get(position).getPhone());

        ImageUtil.displayImage(mList.get(position).getHeadUrl(), viewHolder.img_sellerSale_head);
        // ParseCarIcon turns the order's car type into an image file name, which is read through
        // AssetsUtils under the car/ path and set as a bitmap on each bind.
        String imgUrl_carType = ParseCarIcon.parseCar(mContext,mList.get(position).getCarType());
        Bitmap iconBitmap = AssetsUtils.readImg(mContext, "car/" + imgUrl_carType);
        viewHolder.img_sellerSale_carType.setImageBitmap(iconBitmap);

        final OrderToSale order = mList.get(position);
        // The listener is set again on every bind, replacing the one a recycled row carried, so
        // the button always acts on the order currently shown.
        viewHolder.txt_sellerSale_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, titled and worded for cancelling, and only
                // its OK handler starts the request.
                DialogDefault dialogDefault = new DialogDefault(mContext);
                dialogDefault.setTitle("取消预约订单");
                dialogDefault.setContent("确定要取消   ?");
                dialogDefault.setOnDialogClickListener(new DialogDefault.OnDialogClickListener() {
                    @Override
                    public void onOKClick() {
                        // The request carries only the order id, under the key "id".
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("id", order.getId());
                        NetUtils.getJsonString(mContext, ConstantUrl.CANCEL_ORDER, map, new NetUtils.NewResponseListener() {
                            @Override
                            public void onSuccessResponse(String response) {
                                // The raw response is only logged, so any successful response
                                // counts as a cancellation whatever its content.
                                Log.e("tag",response);
                                // The cancelled order is removed once the server responds, wherever
                                // it now is in the list.
                                mList.remove(order);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onErrorResponse(String msg, boolean alert) {

                            }
                        });
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                dialogDefault.show();
            }
        });
        return convertView;
    }

    public class ViewHolder {

        private ImageView img_sellerSale_head;
        private ImageView img_sellerSale_carType;

        private TextView txt_sellerSale_name;
        private TextView txt_sellerSale_tel;
        private TextView txt_sellerSale_appointTime;
        private TextView txt_sellerSale_tag;
        private TextView txt_sellerSale_custom;
        private TextView txt_sellerSale_msg;
        private TextView txt_sellerSale_price;
        private TextView txt_sellerSale_priceNow;
        private TextView txt_sellerSale_cancel;


        /**
         * Looks up all eleven child views of one inflated row once. Each id must exist in the item
         * layout, or its field is left null by findViewById.
         */
        public ViewHolder(View itemView) {
            img_sellerSale_head = (ImageView) itemView.findViewById(R.id.img_sellerSale_head);
            img_sellerSale_carType = (ImageView) itemView.findViewById(R.id.img_sellerSale_carType);

            txt_sellerSale_name = (TextView) itemView.findViewById(R.id.txt_sellerSale_name);
            txt_sellerSale_tel = (TextView) itemView.findViewById(R.id.txt_sellerSale_tel);
            txt_sellerSale_appointTime = (TextView) itemView.findViewById(R.id.txt_sellerSale_appointTime);
            txt_sellerSale_tag = (TextView) itemView.findViewById(R.id.txt_sellerSale_tag);
            txt_sellerSale_custom = (TextView) itemView.findViewById(R.id.txt_sellerSale_custom);
            txt_sellerSale_msg = (TextView) itemView.findViewById(R.id.txt_sellerSale_msg);
            txt_sellerSale_price = (TextView) itemView.findViewById(R.id.txt_sellerSale_price);
            txt_sellerSale_priceNow = (TextView) itemView.findViewById(R.id.txt_sellerSale_priceNow);
            txt_sellerSale_cancel = (TextView) itemView.findViewById(R.id.txt_sellerSale_cancel);
        }
    }


}
