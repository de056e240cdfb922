/*
 * Base screen that loads a pull-to-refresh list page by page. Subclasses return the adapter and
 * request a page in getDataByPage, then feed each reply to handlerPage. Pull-down reloads page 1,
 * pull-up requests the page field, and handlerPage moves that field forward after each matching
 * reply until the last page. The list cannot be pulled until the first reply, and an error
 * response only ends the running refresh.
 */
package com.drataren.mobile.autoworld.activity;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.bean.DataTempList;
import com.drataren.mobile.autoworld.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListActivity<T> extends LoadActivity<T> {

    protected MyBaseAdapter<T> mAdapter;
    protected List<T> mList = new ArrayList<T>();
    protected View rootView;
    protected PullToRefreshListView mListView;
    /**
     * Page that the next pull-up requests. handlerPage keeps it one past the last loaded page, or
     * on the last page once all are loaded.
     */
    protected int page = 1;

    protected TextView txt_no_data;

    public void setmList(List<T> mList) {
        this.mList = mList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pull_list;
    }

    @Override
    protected void initViews() {
        txt_no_data = (TextView) findViewById(R.id.txt_no_data);
        mListView = (PullToRefreshListView) findViewById(R.id.def_pull_lv);

        mAdapter = getBaseAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setOnRefreshListener(new MyOnRefreshListener());
        initView();
    }

    protected void initView() {
    }

    protected abstract MyBaseAdapter<T> getBaseAdapter();

    protected abstract void getDataByPage(int page);

    protected void handlerPage(DataTempList<T> dataTemp) {
        mListView.onRefreshComplete();
        LogUtil.i(dataTemp.getData().getList());
        // A page-1 reply restarts paging and clears the old rows.
        if (dataTemp.getData().getPageNum() == 1) {
            page = 1;
            mList.clear();
        } else if (page != dataTemp.getData().getPageNum()) {
            LogUtil.i("错误页面。比如第一页加载成功 下来也成功一起到的时候会到这里");
            return;
        }
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        int page_total = dataTemp.getData().getPages();
        LogUtil.e("page_total" + page_total);

        // With 2 pages, reply 1 sets page to 2. Reply 2 then equals page_total, so only pull-down
        // remains and page stays 2.
        if (page == page_total) {
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else if (page < page_total) {
            page += 1;
        }
        LogUtil.i("================添加===========hashCode============" + mList.hashCode());
        mList.addAll(dataTemp.getData().getList());
        // The adapter is given the current list each time because setmList can replace mList.
        mAdapter.setmList(mList);
        mAdapter.notifyDataSetChanged();
        LogUtil.i(mList);
        setNoData("");
    }

    protected void setNoData(String no) {
        if (txt_no_data != null) {
            // The placeholder shows only when nothing is loaded. With the empty string passed by
            // handlerPage it carries no text.
            if (mList.size() == 0) {
                txt_no_data.setVisibility(View.VISIBLE);
                txt_no_data.setText(no);
            } else {
                txt_no_data.setVisibility(View.GONE);
            }
        }
    }

    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            getDataByPage(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // page already points at the next unloaded page, so there is no increment here.
            getDataByPage(page);
        }
    }

    @Override
    public void onErrorResponse(String error, boolean alert) {
        super.onErrorResponse(error, alert);
        // mListView is null before initViews. Otherwise the spinner is stopped so another pull is
        // possible.
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
    }
}
