/*
 * Shows an empty customer list. getDataByPage, called once from initView, only sets the no-data
 * text and sends no request, so onReolve and onSuccess have nothing to handle.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.adapter.CustomerAdapter;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.bean.CustomerBean;

/**
 * 商家的客户列表。No server call returns the store's customers yet, so the list stays empty.
 */
public class CustomerActivity extends BaseListActivity<CustomerBean> {

	@Override
	protected void initData() {
		setActLeftBtn();
		setActTitle("我的客户");
	}

	@Override
	protected MyBaseAdapter<CustomerBean> getBaseAdapter() {
		mAdapter = new CustomerAdapter(mContext, mList);
		return mAdapter;
	}

	@Override
	protected void initView() {
		getDataByPage(1);
	}

	@Override
	protected void getDataByPage(int page) {
		setNoData("暂无客户");
	}

	@Override
	protected void onReolve(String response) {
	}

	@Override
	protected void onSuccess(String response) {
	}
}
