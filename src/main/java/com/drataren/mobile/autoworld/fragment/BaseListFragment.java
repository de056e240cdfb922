/*
 * Paged list fragment with pull-to-refresh whose layout a subclass can replace through
 * getTitleLayoutId. initView inflates that layout or the default one and installs the subclass's
 * adapter with pulling disabled. onStart then binds the title bar and calls the subclass's
 * initView(rootView), so both run on every start. getDataByPage results go through handlerPage,
 * which clears on page 1, ignores an unexpected page, appends the rest and moves page on. The
 * refresh listener records the pull direction in mRefreshFlag before requesting data.
 */
package com.drataren.mobile.autoworld.fragment;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.bean.DataTempList;
import com.drataren.mobile.autoworld.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题栏、可上下拉刷新的listview fragment，标题布局可由getTitleLayoutId指定
 *
 * @param <T>
 */
public abstract class BaseListFragment<T> extends BaseFragment<T> {
	/**
	 * 可上下拉刷新的列表
	 */
	protected PullToRefreshListView mListView;
	/**
	 * 和listview 的数据
	 */
	protected List<T> mList = new ArrayList<>();
	/**
	 * 数据源adapter
	 */
	protected MyBaseAdapter<T> mAdapter;
	/**
	 * 页数
	 */
	protected int page = 1;// 列表默认第一页

	/**
	 * @param mList
	 *            the mList to set
	 */

	public void setmList(List<T> mList) {
		this.mList = mList;
	}

	/**
	 * 0 selects the default pull_list layout; a replacement layout must also contain def_pull_lv
	 * and the title-bar ids.
	 */
	protected int getTitleLayoutId() {
		return 0;
	}

	@Override
	protected View initView() {
		// Any positive layout id replaces the default.
		if (getTitleLayoutId() > 0)
			rootView = mInflater.inflate(getTitleLayoutId(), mContainer, false);
		else
			rootView = mInflater.inflate(R.layout.pull_list, mContainer, false);
		mListView = (PullToRefreshListView) rootView.findViewById(R.id.def_pull_lv);
		mAdapter = getBaseAdapter();
		mListView.setAdapter(mAdapter);
		// Pulling stays off until the first accepted page turns it on.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView.setOnRefreshListener(new MyOnRefreshListener());

		LogUtil.i("====rootView===" + rootView);
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// These run on each onStart, not once, so title binding and the subclass's setup repeat
		// whenever the fragment starts again.
		initTitleView();
		initView(rootView);
	}

	protected abstract void initView(View rootView);

	protected abstract MyBaseAdapter<T> getBaseAdapter();

	/**
	 * 根据page获取新的数据，下拉刷新时page为1
	 * 
	 * @param page
	 */
	protected abstract void getDataByPage(final int page);


	/**
	 * 根据返回的页码处理分页数据，第一页代表刷新，其余为加载更多
	 */

	protected void handlerPage(DataTempList<T> dataTemp) {
		LogUtil.i(dataTemp.getData().getList());
		// Page 1 is treated as a refresh: the counter resets and the list is emptied before the
		// new items are added.
		if (dataTemp.getData().getPageNum() == 1) {// 第一页代表刷新
			page = 1;
			mList.clear();// 清除原有数据，防止因为重复数据出现错误
		} else {
			if (page != dataTemp.getData().getPageNum()) {// 错误页面将不会增加adapter
				LogUtil.i("错误页面。比如第一页加载成功 下来也成功一起到的时候会到这里");
				return;
			}
		}

		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		int page_total = dataTemp.getData().getPages();
		LogUtil.e("page_total" + page_total);
		// With 4 pages in total, loads of pages 1 to 3 each move page on by one, and loading page
		// 4 equals the total, which turns pull-up off.
		if (page == page_total) {
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 到最后一页啦
		} else if (page < page_total) {
			page++;
		}

		LogUtil.i("================添加===========hashCode============" + mList.hashCode());
		// The adapter keeps the same list object, which is then redrawn.
		mList.addAll(dataTemp.getData().getList());
		mAdapter.setmList(mList);
		mAdapter.notifyDataSetChanged();

		LogUtil.i(mList);
	}

	/**
	 * 刷新标志位：1 下拉刷新，-1 上拉加载
	 */
	protected int mRefreshFlag = -1;

	/**
	 * listview刷新回调
	 */
	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);// Update the LastUpdatedLabel

			// Set before the request so a subclass handling the reply can tell a refresh from a
			// load-more.
			mRefreshFlag = 1;
			getDataByPage(1);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			mRefreshFlag = -1;
			// Requests the stored next page, which handlerPage advanced after the last accepted
			// load.
			getDataByPage(page);
		}
	}
}
