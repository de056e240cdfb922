/*
 * Shows the messages left for a store, one page per request, and opens the poster's user page on
 * tap. onCreate reads the store id from the arguments under "storeId", getBaseAdapter wires the
 * item click handler and loads page 1, and each reply goes to the base class's page handler.
 * addMessage puts the current user's new message at the top of the list locally without asking the
 * server for it again.
 */
package com.drataren.mobile.autoworld.fragment;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.drataren.mobile.autoworld.activity.UserDataActivity;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.adapter.StoreMessageAdapter;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.DataTempList;
import com.drataren.mobile.autoworld.bean.StoreDetailMessage;
import com.drataren.mobile.autoworld.data.ReolveStoreUtils;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.HashMap;
import java.util.Map;

public class StoreMessageFragment extends BaseListNoTitleFragment<StoreDetailMessage> {
	
	String storeId;
	/**
	 * Protected, so a subclass can point the same paging logic at another endpoint.
	 */
	protected String url = ConstantUrl.STORE_MESSAGE_LIST;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		storeId = getArguments().getString("storeId");
	}
	
	@Override
	protected MyBaseAdapter<StoreDetailMessage> getBaseAdapter() {
		mAdapter = new StoreMessageAdapter(mContext, mList);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// positions are offset by the list view's header row
				int index = position - 1;
				Intent intent = new Intent(mContext, UserDataActivity.class);
				// mList has no entry for the header row, which the list adds as not selectable, so
				// a tap never gives index -1.
				intent.putExtra("userId", mList.get(index).getUserId());
				startActivity(intent);
			}
		});
		getDataByPage(1);
		return mAdapter;
	}

	@Override
	protected void initView(View rootView) {

	}

	@Override
	protected void getDataByPage(int page) {
		LogUtil.i("getDataByPage" + page);
		Map<String, String> params = new HashMap<String, String>();
		params.put("storeId", storeId);
		params.put("page", page + "");
		sendHttpRequest(url, params, new NetUtils.NewResponseListener() {

			@Override
			public void onSuccessResponse(String response) {
				LogUtil.i("response" + response);
				mListView.onRefreshComplete();
				DataTempList<StoreDetailMessage> dataTempList = ReolveStoreUtils.reolveStoreMessage(mContext, response);
				handlerPage(dataTempList);
			}

			@Override
			public void onErrorResponse(String error, boolean alert) {
				LogUtil.i("error" + error);
				// Only logs and stops the refresh indicator; the list keeps its current rows.
				mListView.onRefreshComplete();
			}
		});
	}
	
	@Override
	public void addMessage(String message) {
		// The base class handles the message first; the local copy is added afterwards.
		super.addMessage(message);
		LogUtil.i("addMessage");
		StoreDetailMessage userMessage = new StoreDetailMessage();
		// The local entry is built from the current user's id, avatar and nickname, plus this
		// fragment's store id.
		userMessage.setUserId(App.getCurrentUser().getUserId());
		userMessage.setUserImg(App.getCurrentUser().getHeadUrl());
		userMessage.setContent(message);
		userMessage.setStoreId(storeId);
		// Shows the fixed "just now" label ("刚刚") instead of a server timestamp.
		userMessage.setCreateDate("刚刚");
		userMessage.setUserNickName(App.getCurrentUser().getNickName());
		// Inserting at index 0 puts the newest message first, matching the list's top-down order.
		mList.add(0, userMessage);
		mAdapter.notifyDataSetChanged();
	}
}
