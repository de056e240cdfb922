/*
 * Lists sponsored activities for the "fid" passed in the launching Intent. initData posts that fid
 * to ConstantUrl.INDEX_PRILEGE through sendHttpRequest. onReolve parses a response string with
 * ReolveUtils into an ActivitiesBean and binds its data list to the ListView prepared in
 * initViews. onSuccess only logs the raw response.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.adapter.ListActivitiesAdapter;
import com.drataren.mobile.autoworld.bean.ActivitiesBean;
import com.drataren.mobile.autoworld.bean.ActivitiesBean.Beans;
import com.drataren.mobile.autoworld.data.ReolveUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitiesActivity extends LoadActivity<Beans> {

	private ListView listView_activities;
	private ActivitiesBean beans;
	private List<Beans> data;
	private ListActivitiesAdapter mAdapter;
	private String fid;

	@Override
	protected void onReolve(String response) {
		// If this parse yields null, the getData call on the next line throws.
		beans = ReolveUtils.reolveListActivities(mContext, response);  
		data = beans.getData();
		// A new adapter is built on every call, so each response replaces the list contents rather
		// than adding to them.
		mAdapter = new ListActivitiesAdapter(mContext,data);
		listView_activities.setAdapter(mAdapter);
	}

	@Override
	protected void onSuccess(String response) {

		Log.e("=============", response);

	}

	@Override
	protected void initData() {
		// When the extra is missing, fid is null and is still put into the request parameters.
		fid = getIntent().getStringExtra("fid");
		String url = ConstantUrl.INDEX_PRILEGE;
		Map<String, String> params = new HashMap<String, String>();
		params.put("fid", fid);
		sendHttpRequest(url, params);

	}
	@Override
	protected void initTitleView() {
		super.initTitleView();
		setActTitle("优途活动");
	}
	@Override
	protected void initViews() {
		listView_activities = (ListView) findViewById(R.id.listView_activities);
		// A divider height of zero removes the separator lines between rows.
		listView_activities.setDividerHeight(0);
		View headView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_activities_img, null);
		// The header is added here, before onReolve sets the adapter, because older Android
		// versions require addHeaderView to come before setAdapter.
		listView_activities.addHeaderView(headView);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_list_activity;
	}


}
