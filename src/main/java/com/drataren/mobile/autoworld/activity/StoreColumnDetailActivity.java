/*
 * Shows a paged list of Store items through the BaseListActivity template, which supplies mList,
 * mListView, mContext and mAdapter. getBaseAdapter builds a MainSotreRecAdapter over the shared
 * mList and adds an inflated header to the list's wrapped ListView. initView wires three tab
 * layouts to one click handler, and each click toggles a single shared popup list anchored under
 * the tab bar.
 */
package com.drataren.mobile.autoworld.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.adapter.MainSotreRecAdapter;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.bean.Store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreColumnDetailActivity extends BaseListActivity<Store> implements
		View.OnClickListener {

	/**
	 * One popup instance is shared by all three tabs, so tapping any tab while it is open closes
	 * it rather than switching its content.
	 */
	private PopupWindow popupWindow;
	private View headerView;
	private LinearLayout layout_tab_store;
	private RelativeLayout relativeLayout_column;
	private RelativeLayout relativeLayout_carType;
	private RelativeLayout relativeLayout_all;
	/**
	 * The popup's ArrayAdapter holds this list by reference, so items added later only show once
	 * that adapter is notified.
	 */
	private List<String> list = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_store_column_detail;
	}

	@Override
	protected MyBaseAdapter<Store> getBaseAdapter() {
		mAdapter = new MainSotreRecAdapter(mContext, mList);
		// Relies on mListView being set before the base class requests the adapter, since the
		// header is added to it here.
		initHeadView();
		return mAdapter;
	}

	private void initHeadView() {
		headerView = LayoutInflater.from(mContext).inflate(
				R.layout.activity_store_column_detail, null);
		// getRefreshableView returns the wrapped ListView, and the header is added to that inner
		// list rather than to the wrapper.
		mListView.getRefreshableView().addHeaderView(headerView);
	}

	@Override
	protected void getDataByPage(int page) {
		Map<String, String> params = new HashMap<String, String>();
		// The page number is sent as a string, so page 3 becomes "3", with a fixed page size of
		// 10.
		params.put("page", page + "");
		params.put("size", "10");

	}

	@Override
	protected void onReolve(String response) {

	}

	@Override
	protected void onSuccess(String response) {
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		layout_tab_store = (LinearLayout) findViewById(R.id.layout_tab_store);
		relativeLayout_column = (RelativeLayout) findViewById(R.id.relativeLayout_column);
		relativeLayout_column.setOnClickListener(this);
		relativeLayout_carType = (RelativeLayout) findViewById(R.id.relativeLayout_carType);
		relativeLayout_carType.setOnClickListener(this);
		relativeLayout_all = (RelativeLayout) findViewById(R.id.relativeLayout_all);
		relativeLayout_all.setOnClickListener(this);
		ListView popupList = new ListView(mContext);
		popupList.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, list));
		// The popup takes the full width and wraps its height to the rows it shows.
		popupWindow = new PopupWindow(popupList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
		// Each tab toggles the drop-down popup below the tab bar
		switch (v.getId()) {
		case R.id.relativeLayout_column:
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				// showAsDropDown places the popup just below layout_tab_store, the tab bar.
				popupWindow.showAsDropDown(layout_tab_store);
			}
			break;
		case R.id.relativeLayout_carType:
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAsDropDown(layout_tab_store);
			}
			break;

		case R.id.relativeLayout_all:
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAsDropDown(layout_tab_store);
			}
			break;

		default:
			break;
		}
	}

}
