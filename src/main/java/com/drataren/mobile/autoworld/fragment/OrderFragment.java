/*
 * Lists one store's orders with status "0", one page per request, in a list the base class pages
 * and refreshes. onCreate reads the store id from the arguments, and the first adapter request
 * shows a progress dialog and loads page 1. Each reply, success or error, stops the list's refresh
 * indicator and dismisses that dialog.
 */
package com.drataren.mobile.autoworld.fragment;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.adapter.OrderAdapter;
import com.drataren.mobile.autoworld.bean.DataTempList;
import com.drataren.mobile.autoworld.bean.OrderToSale;
import com.drataren.mobile.autoworld.data.ReolveClubUtils;
import com.drataren.mobile.autoworld.dialog.ProgressDao;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes the store id through its constructor, which keeps it in the arguments, so the system can
 * recreate the fragment through the no-argument constructor; the lint warning is suppressed.
 */
@SuppressLint("ValidFragment")
public class OrderFragment extends BaseListNoTitleFragment<OrderToSale> {
	private String store_id;
	/**
	 * Obtained from ProgressDao.getInstance() when the fragment is built, then shown in
	 * getBaseAdapter and dismissed in both response callbacks.
	 */
	private ProgressDao dialog = ProgressDao.getInstance();
	public OrderFragment(String store_id){
		Bundle args = new Bundle();
		args.putString("store_id", store_id);
		setArguments(args);
	}
	public OrderFragment(){
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads back the value the one-argument constructor stored under "store_id".
		store_id = getArguments().getString("store_id");
	}
	@Override
	protected MyBaseAdapter<OrderToSale> getBaseAdapter() {
		// The dialog appears only for the first load; later pages and refreshes go through
		// getDataByPage alone and only dismiss it.
		dialog.showProgress(mContext);
		mAdapter = new OrderAdapter(mContext, mList);
		getDataByPage(1);
		return mAdapter;
	}
	@Override
	protected void initView(View rootView) {
		mListView.setAdapter(mAdapter);
	}
	@Override
	protected void getDataByPage(int page) {
		LogUtil.i("getDataByPage" + page);
		Map<String, String> params = new HashMap<String, String>();
		params.put("storeId", store_id);
		// This fragment always asks for order status "0"; only the store id and page vary between
		// requests.
		params.put("orderStatus", "0");
		params.put("page", page + "");
		sendHttpRequest(ConstantUrl.ORDER_SALE, params,
				new NetUtils.NewResponseListener() {

					@Override
					public void onSuccessResponse(String response) {
						LogUtil.i("response" + response);
						// Stops the refresh indicator before parsing, so it ends even when the
						// response yields no rows.
						mListView.onRefreshComplete();
						DataTempList<OrderToSale> dataTempList = ReolveClubUtils
								.reolveOrder(mContext, response);
						Log.e("tag", mList.size()+"");
						// Hands the parsed page to the base class, which decides how it is merged
						// into mList.
						handlerPage(dataTempList);
						dialog.dismissProgress(mContext);
					}

					@Override
					public void onErrorResponse(String error, boolean alert) {
						LogUtil.i("error" + error);
						Log.e("error", error);
						mListView.onRefreshComplete();
						dialog.dismissProgress(mContext);
					}
				});
	}

}
