/*
 * Shows the home screen as a pull-to-refresh list of recommended clubs. A header above the list
 * holds a slideshow and a horizontal row of leader logos. The base list fragment calls
 * getBaseAdapter, which builds the header and its leader adapter before the club adapter.
 * getDataByPage loads the data, and on success handlerView replaces the clubs, slides and leaders
 * and ends the refresh.
 */
package com.drataren.mobile.autoworld.fragment;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.activity.ClubAllActivity;
import com.drataren.mobile.autoworld.activity.ClubMainActivity;
import com.drataren.mobile.autoworld.activity.SearchActivity;
import com.drataren.mobile.autoworld.adapter.MainClubRecAdapter;
import com.drataren.mobile.autoworld.adapter.MainPersonAdapter;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.bean.BrandShow;
import com.drataren.mobile.autoworld.bean.ClubRecommend;
import com.drataren.mobile.autoworld.bean.DataTempMain;
import com.drataren.mobile.autoworld.bean.LeaderLogo;
import com.drataren.mobile.autoworld.constant.ErrorCode;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面
 */
public class MainFragmentSearchAndAdd extends BaseListFragment<ClubRecommend> implements View.OnClickListener {

	/**
	 * Endpoint for the clubs, slides and leaders, all loaded in one request.
	 */
	String url = ConstantUrl.MAIN_LIST;
	private View headerView;
	private MainPersonAdapter personAdapter;
	private List<BrandShow> brandShow = new ArrayList<BrandShow>();
	private List<LeaderLogo> presidentStar = new ArrayList<LeaderLogo>();// 会长展示

	@Override
	protected int getTitleLayoutId() {
		return R.layout.pull_list_search;
	}

	@Override
	protected MyBaseAdapter<ClubRecommend> getBaseAdapter() {
		// The header and personAdapter are created here, before any response can reach
		// handlerView, which notifies personAdapter.
		initHeadView();
		mAdapter = new MainClubRecAdapter(mContext, mList);
		return mAdapter;
	}
	
	
	private void initHeadView() {
		headerView = LayoutInflater.from(mContext).inflate(R.layout.frgment_main_slide, null);
		// The header takes up a row in the list, which shifts club positions in the item click
		// handler.
		mListView.getRefreshableView().addHeaderView(headerView);
		initHorizaontal(headerView);
	}

	@Override
	protected void initView(View rootView) {
		getDataByPage(1);
		setActTitle("", R.drawable.search_bg);
		txt_title.setOnClickListener(this);// 设置搜索监听
		// The pop-up window is anchored to txt_right, which requires mContext to be an Activity.
		setActRightBtn("", R.drawable.icon_add, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddPopWindow addPopWindow = new AddPopWindow((Activity) mContext);
				addPopWindow.showPopupWindow(txt_right);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions below 2 are not club rows: position 2 opens mList entry 0, while
				// positions 0 and 1, and any beyond the list, do nothing.
				int trulyPosition = position - 2;
				if (trulyPosition >= 0 && trulyPosition < mList.size()) {
					Intent intent = new Intent(mContext, ClubMainActivity.class);
					intent.putExtra("clubId", mList.get(trulyPosition).getClubId());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void getDataByPage(int page) { // 请求轮播图
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", "" + page);
		params.put("size", "20");
		// On success, the pull-to-refresh indicator is ended inside handlerView, and only when the
		// error code is SUCCESS; the error path ends it directly.
		sendHttpRequest(url, params, new NetUtils.NewResponseListener() {
			@Override
			public void onSuccessResponse(String response) {
				LogUtil.i(response);
				if (!TextUtils.isEmpty(response)) {
					DataTempMain data = ReolveUtils.reolveMain(mContext, response);
					if (data != null && data.getErrorcode() == ErrorCode.SUCCESS) {
						handlerView(data);
					}
				}
			}

			@Override
			public void onErrorResponse(String error, boolean alert) {
				LogUtil.i(error);
				mListView.onRefreshComplete();
			}
		});
	}

	/**
	 * 主页数据加载
	 **/
	private void handlerView(DataTempMain data) {
		if (mListView != null) {
			// The refresh indicator is ended before the data is swapped. Whatever page was
			// requested, its clubs replace the list rather than being added to it.
			mListView.onRefreshComplete();
		}
		// The club list, brandShow and presidentStar are all replaced on every load.
		mList.clear();
		mList.addAll(data.getData().getClubRecommend());
		mAdapter.notifyDataSetChanged();
		LogUtil.i(data);
		brandShow.clear();
		brandShow.addAll(data.getData().getBrandShow());
		// The slide pager is rebuilt inside the list header rather than in the fragment's root
		// view.
		new TopicSlideInit().initSlidePager(mContext, headerView, brandShow);
		presidentStar.clear();
		presidentStar.addAll(data.getData().getPresidentStar());
		personAdapter.notifyDataSetChanged();
	}

	/** 初始化横向recyclerview **/
	private void initHorizaontal(View headerView) {
		RecyclerView recyclerView = (RecyclerView) headerView.findViewById(R.id.recyclerview_horizontal);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		personAdapter = new MainPersonAdapter(mContext, presidentStar);
		recyclerView.setAdapter(personAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title acts as the search box, with its click listener set in initView.
		case R.id.txt_title:// 打开搜索界面
			openActivity(SearchActivity.class);
			break;
		case R.id.btn_club_layout:// 打开车会列表
			openActivity(ClubAllActivity.class);
			break;
		default:
			break;
		}
	}

}
