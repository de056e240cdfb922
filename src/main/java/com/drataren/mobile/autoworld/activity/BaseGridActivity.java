/*
 * Base screen that pages a three-column pull-to-refresh grid. Subclasses supply the adapter and
 * fetch a page in getDataByPage, then pass each reply to handlerPage. The page field is shared
 * between the refresh listener and handlerPage: pull-down asks for page 1, pull-up asks for page,
 * and handlerPage advances it after a matching reply. Pulling stays disabled until the first reply
 * arrives, and an error only ends the refresh animation.
 */
package com.drataren.mobile.autoworld.activity;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.bean.DataTempList;
import com.drataren.mobile.autoworld.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 普通的GridView加载下拉刷新
 */
public abstract class BaseGridActivity<T> extends LoadActivity<T> {

    protected MyBaseAdapter<T> mAdapter;
    /**
     * Shared with the adapter. handlerPage clears and refills this same list, and setmList
     * replaces it.
     */
    protected List<T> mList = new ArrayList<T>();
    protected View rootView;
    protected PullToRefreshGridView mGridView;
    /**
     * Page that the next pull-up requests. After a reply it is one past the last loaded page, or
     * the last page itself when no more remain.
     */
    protected int page = 1;

    protected TextView txt_no_data;

    public void setmList(List<T> mList) {
        this.mList = mList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pull_grid;
    }

    @Override
    protected void initViews() {
        mGridView = (PullToRefreshGridView) findViewById(R.id.def_pull_lv);
        txt_no_data = (TextView) findViewById(R.id.txt_no_data);
        mGridView.getRefreshableView().setNumColumns(3);

        mAdapter = getBaseAdapter();
        mGridView.setAdapter(mAdapter);
        // No pulling is allowed until handlerPage has seen a first reply.
        mGridView.setMode(PullToRefreshBase.Mode.DISABLED);
        mGridView.setOnRefreshListener(new MyOnRefreshListener());
        initView();
    }

    protected void initView() {
    }

    /**
     * @Description 获得adapter
     */
    protected abstract MyBaseAdapter<T> getBaseAdapter();

    /**
     * @param page
     * @Description 根据页面加载
     */
    protected abstract void getDataByPage(int page);

    /**
     * @param dataTemp
     * @Description 处理返回来的数据
     */
    protected void handlerPage(DataTempList<T> dataTemp) {
        mGridView.onRefreshComplete();
        LogUtil.i(dataTemp.getData().getList());

        // 如果是第一页 清空所有的数据
        if (dataTemp.getData().getPageNum() == 1) {
            page = 1;
            mList.clear();
        } else if (page != dataTemp.getData().getPageNum()) {
            LogUtil.i("错误页面。比如第一页加载成功 下来也成功一起到的时候会到这里");
            return;
        }
        // 设置能刷新
        mGridView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置总页数
        int page_total = dataTemp.getData().getPages();
        LogUtil.e("page_total" + page_total);

        // With 3 pages, reply 1 makes page 2, reply 2 makes page 3, and reply 3 matches
        // page_total, which turns off pull-up while page stays 3. If page is above page_total, as
        // when pages is 0, neither branch runs and both pulls stay on.
        if (page == page_total) {
            // 设置没有更多数据
            mGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else if (page < page_total) {
            // 累加页数
            page += 1;
        }

        // 添加数据
        LogUtil.i("================添加===========hashCode============" + mList.hashCode());
        mList.addAll(dataTemp.getData().getList());
        // Passing mList again keeps the adapter on the current list even if setmList swapped it.
        mAdapter.setmList(mList);
        mAdapter.notifyDataSetChanged();
        LogUtil.i(mList);
        // An empty string is passed, so when the list is empty the placeholder shows with no text.
        setNoData("");
    }

    protected void setNoData(String no) {
        if (txt_no_data != null) {
            if (mList.size() == 0) {
                txt_no_data.setVisibility(View.VISIBLE);
                txt_no_data.setText(no);

            } else {
                txt_no_data.setVisibility(View.GONE);
            }
        }
    }

    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
        /**
         * 下拉加载
         */
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
            // Stamps the pull-down header with the current date and time before reloading from
            // page 1.
            String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // 获得数据
            getDataByPage(1);
        }

        /**
         * 上拉刷新
         */
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
            // 获得数据
            getDataByPage(page);
        }

    }

    @Override
    public void onErrorResponse(String error, boolean alert) {
        super.onErrorResponse(error, alert);
        // mGridView is null if the error comes before initViews. Otherwise the spinner is stopped
        // so the grid can be pulled again.
        if (mGridView != null) {
            mGridView.onRefreshComplete();
        }
    }
}
