/*
 * Paged grid of clubs matching a search, opened with the searchTxt extra. initData sends a request
 * for page 1, and the inherited paging calls getDataByPage for further pages. onReolve stores the
 * parsed page in dataTempList, and onSuccess hands it to handlerPage, so onReolve has to fill it
 * before onSuccess reads it. Tapping a cell opens that club's main page.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.adapter.ClubAllAdapter;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.bean.ClubBean;
import com.drataren.mobile.autoworld.data.ReolveClubUtils;
import com.drataren.mobile.autoworld.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索
 */
public class SearchClubActivity extends BaseGridActivity<ClubBean> {

	/**
	 * Endpoint for each page request built in getDataByPage.
	 */
	protected String url = ConstantUrl.SEARCH_CLUB;

	@Override
	protected int getLayoutId() {
		return R.layout.pull_grid;
	}

	@Override
	protected void initViews() {
		super.initViews();

		setActLeftBtn();
		setActTitle("搜索俱乐部");
	}

	@Override
	protected MyBaseAdapter<ClubBean> getBaseAdapter() {
		mAdapter = new ClubAllAdapter(mContext, mList);
		// Two columns are set here, while the adapter is being created.
		mGridView.getRefreshableView().setNumColumns(2);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is checked against mList, so a position outside the loaded list
				// opens nothing.
				if (position >= 0 && position < mList.size()) {
					// 跳转详细俱乐部首页
					Intent intent = new Intent(mContext, ClubMainActivity.class);
					intent.putExtra("clubId", mList.get(position).getClubId());
					startActivity(intent);
				}
			}
		});
		return mAdapter;
	}

	String searchTxt;
	@Override
	protected void initData() {
		// searchTxt comes from the caller's intent; if the extra is absent it stays null and is
		// still put into the request.
		searchTxt = getIntent().getStringExtra("searchTxt");
		getDataByPage(1);
	}

	@Override
	protected void getDataByPage(int page) {
		LogUtil.i("getDataByPage" + page);
		Map<String, String> params = new HashMap<String, String>();
		params.put("searchTxt", searchTxt);
		// The page number is sent as a decimal string.
		params.put("page", "" + page);
		sendHttpRequest(url, params);
	}

	@Override
	protected void onReolve(String response) {
		LogUtil.i("onReolve" + response);
		// Only parses here; the list is updated later in onSuccess.
		dataTempList = ReolveClubUtils.reolveClub(mContext, response);
	}

	@Override
	protected void onSuccess(String response) {
		LogUtil.i("onSuccess" + response);
		// Uses the dataTempList stored by onReolve for this response.
		handlerPage(dataTempList);
	}
}
