/*
 * Lists the user's tickets with order status "1" from the ticket endpoint, page by page, through
 * the base list fragment. getBaseAdapter builds the adapter in mode 2 and loads page 1, and each
 * reply stops the list's refresh indicator. Errors raise a toast only when the callback's alert
 * flag is set.
 */
package com.drataren.mobile.autoworld.fragment;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.util.Log;
import android.view.View;

import com.drataren.mobile.autoworld.adapter.EnableTicketsAdapter;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.bean.DataTempList;
import com.drataren.mobile.autoworld.bean.TicketsBean;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.utils.ToastUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.HashMap;
import java.util.Map;

public class OutDateTicketsFragment extends BaseListNoTitleFragment<TicketsBean> {

	@Override
	protected MyBaseAdapter<TicketsBean> getBaseAdapter() {
		// The third argument selects mode 2 of the ticket adapter for this list.
		mAdapter = new EnableTicketsAdapter(mContext, mList, 2);
		getDataByPage(1);
		return mAdapter;
	}

	@Override
	protected void initView(View rootView) {
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void getDataByPage(int page) {
		Map<String, String> params = new HashMap<String, String>();
		// Every request asks for status "1"; only the page number changes.
		params.put("orderStatus", "1");
		params.put("page", page + "");
		sendHttpRequest(ConstantUrl.TICKETS_URL, params,
				new NetUtils.NewResponseListener() {

					@Override
					public void onSuccessResponse(String response) {
						mListView.onRefreshComplete();
						DataTempList<TicketsBean> dataTempList = ReolveUtils
								.reolveTickets(mContext, response);
						Log.e("tag", "" + response);
						handlerPage(dataTempList);
					}

					@Override
					public void onErrorResponse(String error, boolean alert) {
						// The alert flag decides whether the error text reaches the user; either
						// way the refresh indicator stops.
						if (alert) {
							ToastUtils.showToast(mContext, error);
						}
						mListView.onRefreshComplete();
					}
				});
	}

}
