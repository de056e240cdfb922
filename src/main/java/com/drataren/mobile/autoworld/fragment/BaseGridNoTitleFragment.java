/*
 * Paged grid fragment without a title bar. initView inflates the title-less grid layout, removes
 * the grid's click highlight, and installs the subclass's adapter with pulling disabled. Unlike
 * the titled version, it neither requests a page nor binds title views, so the first getDataByPage
 * call is left to the subclass. Each loaded page goes through handlerPage, which clears mList on
 * page 1, drops replies for an unexpected page, appends the rest, moves page on and sets the
 * allowed pull directions. A pull down requests page 1 and a pull up requests the stored page.
 */
package com.drataren.mobile.autoworld.fragment;

import android.graphics.drawable.ColorDrawable;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.bean.DataTempList;
import com.drataren.mobile.autoworld.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 没标题的gridview fragment
 *
 * @param <T>
 */
public abstract class BaseGridNoTitleFragment<T> extends BaseFragment<T> {
	protected PullToRefreshGridView mListView;
	protected List<T> mList = new ArrayList<>();
	protected MyBaseAdapter<T> mAdapter;
	/**
	 * After each accepted load this holds the next page number to request.
	 */
	protected int page = 1;// 列表默认第一页

	/**
	 * @param mList
	 *            the mList to set
	 */

	public void setmList(List<T> mList) {
		this.mList = mList;
	}

	@Override
	protected View initView() {
		rootView = mInflater.inflate(R.layout.pull_grid_no_title, mContainer, false);
		mListView = (PullToRefreshGridView) rootView.findViewById(R.id.def_pull_lv);
		// A transparent selector means pressed grid cells show no highlight.
		mListView.getRefreshableView().setSelector(new ColorDrawable(0));//隐藏点击效果
		mAdapter = getBaseAdapter();
		mListView.setAdapter(mAdapter);
		// Pulling stays disabled until handlerPage accepts a page.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView.setOnRefreshListener(new MyGridRefreshListener());

		LogUtil.i("====rootView===" + rootView);
		initView(rootView);
		return rootView;
	}

	protected abstract void initView(View rootView);

	protected abstract MyBaseAdapter<T> getBaseAdapter();

	/**
	 * 根据page获取新的数据，下拉刷新时page为1
	 * 
	 * @param page
	 */
	protected abstract void getDataByPage(final int page);

	protected void handlerPage(DataTempList<T> dataTemp) {
		LogUtil.i(dataTemp.getData().getList());
		if (dataTemp.getData().getPageNum() == 1) {// 第一页代表刷新
			page = 1;
			mList.clear();// 清除原有数据，防止因为重复数据出现错误
		} else {
			// A page other than the expected one is ignored, so an old reply cannot append after a
			// refresh.
			if (page != dataTemp.getData().getPageNum()) {
				LogUtil.i("错误页面。比如第一页加载成功 下来也成功一起到的时候会到这里");
				return;
			}
		}

		// Both pulls are enabled first, then pull-up is turned off on the last page.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		int page_total = dataTemp.getData().getPages();
		LogUtil.e("page_total" + page_total);
		// For example, with 2 pages in total: loading page 1 moves page to 2, and loading page 2
		// matches the total, so only pull-down remains.
		if (page == page_total) {
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 到最后一页啦
		} else if (page < page_total) {
			page++;
		}

		LogUtil.i("================添加===========hashCode============" + mList.hashCode());
		// Adds to the same list object the adapter holds, then tells it to redraw.
		mList.addAll(dataTemp.getData().getList());
		mAdapter.setmList(mList);
		mAdapter.notifyDataSetChanged();

		LogUtil.i(mList);
	}

	/**
	 * gridview刷新回调
	 */
	class MyGridRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);// Update the LastUpdatedLabel
			// A refresh always restarts from page 1; handlerPage clears the list when that page
			// arrives.
			getDataByPage(1);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			getDataByPage(page);
		}
	}
}
