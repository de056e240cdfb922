/*
 * Lists tickets fetched page by page from the tickets URL with order status 0, and opens a QR code
 * screen for the tapped ticket. Each page load shows the progress dialog, parses the response with
 * reolveTickets, and passes the result to handlerPage.
 */
package com.drataren.mobile.autoworld.fragment;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.drataren.mobile.autoworld.activity.ShowQRCodeActivity;
import com.drataren.mobile.autoworld.adapter.EnableTicketsAdapter;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.bean.DataTempList;
import com.drataren.mobile.autoworld.bean.TicketsBean;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.dialog.ProgressDao;
import com.drataren.mobile.autoworld.utils.ToastUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.HashMap;
import java.util.Map;

public class EnableTicketsFragment extends BaseListNoTitleFragment<TicketsBean>{

	/**
	 * Obtained once and reused for every page load of this fragment.
	 */
	private ProgressDao progress=ProgressDao.getInstance();
	
	@Override
	protected MyBaseAdapter<TicketsBean> getBaseAdapter() {
		mAdapter=new EnableTicketsAdapter(mContext, mList, 1);

		// Page 1 is requested as soon as the adapter is made.
		getDataByPage(1);
		return mAdapter;
	}

	@Override
	protected void initView(View rootView) {
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(mContext, ShowQRCodeActivity.class);
				// The list view's positions run one ahead of mList, so position-1 picks the
				// ticket. The bean itself is passed in the intent as the ticketbean extra.
				intent.putExtra("ticketbean", mList.get(position-1));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void getDataByPage(final int page) {
        Map<String, String> params = new HashMap<String, String>();
        // Only tickets with order status 0 are requested.
        params.put("orderStatus", "0");
		params.put("page", ""+page);
        // Shown for every page load; closed on success or on an error the server explains, else
        // after five seconds with the message below.
        progress.showProgress(mContext, "无网络连接，请检查网络情况");
        sendHttpRequest(ConstantUrl.TICKETS_URL, params,new NetUtils.NewResponseListener() {
			@Override
			public void onSuccessResponse(String response) {
                progress.dismissProgress(mContext);
                // Stops the pull-to-refresh indicator before the page is parsed and handed on.
                mListView.onRefreshComplete();
				DataTempList<TicketsBean> dataTempList = ReolveUtils.reolveTickets(mContext, response);
                Log.e("tag", response);
				handlerPage(dataTempList);
			}
			@Override
			public void onErrorResponse(String error, boolean showErrorToast) {
				if (showErrorToast) {
					ToastUtils.showToast(mContext, error);
					progress.dismissProgress(mContext);
				}
				// The refresh indicator stops on every error, whether or not a toast is shown.
				mListView.onRefreshComplete();
			}
		});
	}
}
