/*
 * Shows order counts for one store and links to the store's other screens. initData reads the
 * store id from the launching intent and requests ConstantUrl.COUNT_SALE with it as "storeId".
 * onReolve parses the reply into the inherited dataTemplant, and onSuccess takes its data to fill
 * the name, the total, today, three-day and seven-day counts, and the head image. Clicks on the
 * four panels and on the head image each open another screen, and some of them forward the same
 * store id.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.StoreOrderList;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.views.RoundImageView;

import java.util.HashMap;
import java.util.Map;

public class SellerMainActivity extends LoadActivity<StoreOrderList> implements View.OnClickListener {

	private RelativeLayout relative_capture, relative_customer, relative_goods, relative_sale;
	private TextView txt_sellerMain_totalCount, txt_sellerMain_name, txt_today, txt_three, txt_week;
	private RoundImageView img_sellerMain_headImg;
	private StoreOrderList orderListBean;
	/**
	 * This is set once in initData from the "store_id" extra and reused by the click handlers, so
	 * they forward whatever arrived, including null.
	 */
	private String store_id;
	private TextView txt_title;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.relative_capture:
			// The scan and customer screens receive no store id.
			Intent captureIntent = new Intent(this, MipcaActivityCapture.class);
			this.startActivity(captureIntent);
			break;
		case R.id.relative_customer:
			Intent customerIntent = new Intent(this, CustomerActivity.class);
			this.startActivity(customerIntent);
			break;
		case R.id.relative_goods:
			Intent goodsIntent = new Intent(this, EditGoodsActivity.class);
			goodsIntent.putExtra("store_id", store_id);
			this.startActivity(goodsIntent);
			break;
		case R.id.relative_sale:
			Intent saleIntent = new Intent(this, SaleActivity.class);
			saleIntent.putExtra("store_id", store_id);
			this.startActivity(saleIntent);
			break;
		// This screen gets the id under the key "storeId", while the goods and sale screens get it
		// under "store_id".
		case R.id.img_sellerMain_headImg:
			Intent sellerIntent = new Intent(this, StoreMainActivity.class);
			sellerIntent.putExtra("storeId", store_id);
			this.startActivity(sellerIntent);
			break;

		}

	}

	@Override
	protected void onReolve(String response) {
		LogUtil.i("onReolve" + response);
		// onSuccess reads dataTemplant, so it depends on this parse having run first for the same
		// response.
		dataTemplant = ReolveUtils.reolveStoreOrderList(mContext, response);
		Log.e("tagtag", response);
	}

	@Override
	protected void onSuccess(String response) {
		orderListBean = dataTemplant.getData();
		LogUtil.e(orderListBean);
		setView();
	}

	private void setView() {
		txt_sellerMain_name.setText(orderListBean.getName());
		txt_sellerMain_totalCount.setText(orderListBean.getTotalCount());
		txt_today.setText(orderListBean.getTodayCount());
		txt_three.setText(orderListBean.getThreeDayCount());
		txt_week.setText(orderListBean.getSevenDayCount());
		LogUtil.e(orderListBean.getImgUrl());
		// ImageUtil fills the round head view from the bean's URL. The same view opens the store
		// page when tapped.
		ImageUtil.displayImage(orderListBean.getImgUrl(), img_sellerMain_headImg);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_seller_main;
	}

	@Override
	protected void initViews() {
		txt_sellerMain_totalCount = (TextView) findViewById(R.id.txt_sellerMain_totalCount);
		txt_today = (TextView) findViewById(R.id.txt_today);
		txt_three = (TextView) findViewById(R.id.txt_three);
		txt_week = (TextView) findViewById(R.id.txt_week);
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText("店铺统计");
		relative_capture = (RelativeLayout) findViewById(R.id.relative_capture);
		relative_capture.setOnClickListener(this);
		relative_customer = (RelativeLayout) findViewById(R.id.relative_customer);
		relative_customer.setOnClickListener(this);
		relative_goods = (RelativeLayout) findViewById(R.id.relative_goods);
		relative_goods.setOnClickListener(this);
		relative_sale = (RelativeLayout) findViewById(R.id.relative_sale);
		relative_sale.setOnClickListener(this);
		txt_sellerMain_name = (TextView) findViewById(R.id.txt_sellerMain_name);
		img_sellerMain_headImg = (RoundImageView) findViewById(R.id.img_sellerMain_headImg);
		// The head image is the only view outside the four panels that is routed to onClick.
		img_sellerMain_headImg.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		store_id = this.getIntent().getStringExtra("store_id");
		Map<String, String> params = new HashMap<String, String>();
		params.put("storeId", store_id);
		sendHttpRequest(ConstantUrl.COUNT_SALE, params);
	}
}
