/*
 * Paged grid fragment with a title bar and pull-to-refresh. initView inflates the grid layout,
 * installs the subclass's adapter with pulling disabled, asks for page 1, then binds the title bar
 * and lets the subclass finish its view. The subclass's getDataByPage loads a page and passes the
 * result to handlerPage, which resets or appends to mList, moves page on and sets which pulls are
 * allowed. A pull down asks for page 1 and a pull up asks for the stored page.
 */
package com.drataren.mobile.autoworld.fragment;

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
 * 带标题栏、可上下拉刷新的gridview fragment
 *
 * @param <T>
 */
public abstract class BaseGridFragment<T> extends BaseFragment<T> {
	protected PullToRefreshGridView mListView;
	protected List<T> mList = new ArrayList<>();
	protected MyBaseAdapter<T> mAdapter;
	/**
	 * After each accepted load this holds the next page to request, not the last one loaded.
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
		rootView = mInflater.inflate(R.layout.pull_grid, mContainer, false);
		mListView = (PullToRefreshGridView) rootView.findViewById(R.id.def_pull_lv);
		mAdapter = getBaseAdapter();
		mListView.setAdapter(mAdapter);
		// Pulling stays off until handlerPage accepts the first page.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView.setOnRefreshListener(new MyGridRefreshListener());

		// The first request is made before the title bar is bound and before the subclass's
		// initView(rootView) runs.
		getDataByPage(1);

		LogUtil.i("====rootView===" + rootView);

		 initTitleView();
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
			// A later page whose number is not the expected one is dropped. For example, if page 1
			// reloads and resets page while an older page-2 reply arrives, that reply is ignored.
			if (page != dataTemp.getData().getPageNum()) {
				LogUtil.i("错误页面。比如第一页加载成功 下来也成功一起到的时候会到这里");
				return;
			}
		}

		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		int page_total = dataTemp.getData().getPages();
		LogUtil.e("page_total" + page_total);
		// With 3 pages in total: loading page 1 moves page to 2, page 2 moves it to 3, and page 3
		// equals the total, so pull-up turns off. With 0 pages in total, neither branch runs and
		// the mode stays BOTH.
		if (page == page_total) {
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 到最后一页啦
		} else if (page < page_total) {
			page++;
		}

		LogUtil.i("================添加===========hashCode============" + mList.hashCode());
		// Appends to the list the adapter already holds, then redraws the grid.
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

			getDataByPage(1);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			// Asks for the stored next page, which handlerPage advanced after the previous load.
			getDataByPage(page);
		}
	}
}
