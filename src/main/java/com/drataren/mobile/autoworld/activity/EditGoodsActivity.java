/*
 * Requests the service items for the store_id extra and shows them in a list backed by mList. Each
 * response replaces the list contents rather than appending to them, and the adapter shares mList,
 * so notifying it is enough to redraw.
 */
package com.drataren.mobile.autoworld.activity;

import android.widget.ListView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.adapter.GoodsAdapter;
import com.drataren.mobile.autoworld.bean.StoreServiceBean;
import com.drataren.mobile.autoworld.constant.ConstantUrl;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品管理：门店服务项目，滑动删除由 GoodsAdapter 完成
 */
public class EditGoodsActivity extends LoadActivity<StoreServiceBean.ServiceList.ServiceInfo> {

	private String store_id;
	private ListView list_goods;
	private GoodsAdapter mAdapter;
	// GoodsAdapter keeps this list and removes deleted rows from it
	private List<StoreServiceBean.ServiceList.ServiceInfo> mList = new ArrayList<StoreServiceBean.ServiceList.ServiceInfo>();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_edit_goods;
	}

	@Override
	protected void initData() {
		setActLeftBtn();
		setActTitle("商品管理");
		store_id = getIntent().getStringExtra("store_id");
		Map<String, String> params = new HashMap<String, String>();
		params.put("storeId", store_id);
		url = ConstantUrl.STORE_SERVICE;
		sendHttpRequest(url, params);
	}

	@Override
	protected void initViews() {
		list_goods = (ListView) findViewById(R.id.list_goods);
		// The adapter gets this same list object, which is why onSuccess changes mList in place
		// instead of replacing it.
		mAdapter = new GoodsAdapter(mContext, mList);
		list_goods.setAdapter(mAdapter);
	}

	@Override
	protected void onReolve(String response) {
		LogUtil.i(response);
		dataTempList = ReolveUtils.reolveNewService(mContext, response);
	}

	@Override
	protected void onSuccess(String response) {
		// Cleared first, so a response without data or without a list shows an empty screen
		// instead of old rows.
		mList.clear();
		if (dataTempList.getData() != null && dataTempList.getData().getList() != null)
			mList.addAll(dataTempList.getData().getList());
		mAdapter.notifyDataSetChanged();
	}
}
