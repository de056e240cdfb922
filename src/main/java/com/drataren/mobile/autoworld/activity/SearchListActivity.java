/*
 * Base for pull-to-refresh paged lists. Subclasses supply the adapter and the page request, and
 * each parsed page comes back through handlerPage, which resets or extends mList and moves page
 * forward. Pulling is disabled until the first page arrives. After that, pull-down asks for page 1
 * and pull-up asks for the current page, which handlerPage has already moved to the next page to
 * fetch. Once the last page is loaded, only pull-down is left.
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

/**
 * 下拉或上拉刷新页面 有baseActiivty +list
 *
 */
public abstract class SearchListActivity<T> extends LoadActivity<T> {


    /**
     * Set from getBaseAdapter in initViews, and given mList again after each page.
     */
    protected MyBaseAdapter<T> mAdapter;// 要填上面的泛型
    protected List<T> mList = new ArrayList<>();

    protected PullToRefreshListView mListView;
    protected View rootView;
    /**
     * Replaces the list reference; handlerPage then clears and appends to whatever list was set
     * here.
     */
    public void setmList(List<T> mList) {
        this.mList = mList;
    }
    /**
     * After a load that is not the last, this is the next page to request. Example with 3 pages:
     * it is 2 after page 1, 3 after page 2, and it stays 3 after page 3.
     */
    protected int page = 1;// 当前页数 和数据的总页数匹对
    protected TextView txt_no_data;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_search_product;
    }

    @Override
    protected void initViews() {
        txt_no_data = (TextView) findViewById(R.id.txt_no_data);
        mListView = (PullToRefreshListView) findViewById(R.id.def_pull_lv);
        mAdapter = getBaseAdapter();
        mListView.setAdapter(mAdapter);
        // Disabled so no pull can fire before handlerPage sets a mode for the first page.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setOnRefreshListener(new MyOnRefreshListener());

        // Hook for subclasses that runs after the list and adapter are set up; it is empty by
        // default.
        initView();
    }

    protected void initView() {

    }

    /**
     * 根据页数请求数据
     *
     * @param page 要请求的页数
     */
    protected abstract void getDataByPage(int page);

    /**
     * 子类提供列表的适配器
     *
     * @return 适配器
     */
    protected abstract MyBaseAdapter<T> getBaseAdapter();

    /**
     * 上拉下拉监听：下拉请求第一页，上拉请求当前页
     */
    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The pull-down header shows the current date and time as its last-updated label.
            String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // page is not reset here; it drops back to 1 only when the page-1 response reaches
            // handlerPage.
            getDataByPage(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // handlerPage has already moved page forward, so this fetches the first page not yet
            // loaded.
            getDataByPage(page);
        }
    }

    /**
     * 处理分页数据
     *
     * @param dataTemp
     */
    protected void handlerPage(DataTempList<T> dataTemp) {
        // Stops the refresh indicator first, even for a response that is dropped below.
        mListView.onRefreshComplete();

        LogUtil.i(dataTemp.getData().getList());

        // A page-1 response always restarts the list, whatever page was expected.
        if (dataTemp.getData().getPageNum() == 1) {// 下刷新
            page = 1;
            mList.clear();
        } else {// 上刷新
            // Any other page must match the expected page. A mismatch, such as a late reply to an
            // earlier request, is dropped without touching the list.
            if (this.page != dataTemp.getData().getPageNum()) {
                // 不连贯。因为这里应该是上拉啊
                LogUtil.i("错误页面。比如第一页加载成功 下来也成功一起到的时候会到这里");
                return;
            }
        }
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

        int page_total = dataTemp.getData().getPages();
        LogUtil.e("page_total" + page_total);
        // On the last page only pull-from-start stays enabled. With a total of 0 pages neither
        // branch fires, so both pulls stay enabled.
        if (this.page == page_total) {// 已经是最后一页。加载完成
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            if (page < page_total) {// 否则
                page++;
            }
        }

        LogUtil.i("================添加===========hashCode============" + mList.hashCode());
        // Appends rather than replacing, so earlier pages stay in front.
        mList.addAll(dataTemp.getData().getList());

        mAdapter.setmList(mList);
        mAdapter.notifyDataSetChanged();

        LogUtil.i(mList);
        // 设置没数据的文字描述
        setNoData("");
    }

    /**
     * The message is shown only when the list is empty and hidden otherwise. Nothing happens if
     * the layout has no txt_no_data view.
     */
    protected void setNoData(String txt) {
        if (txt_no_data != null) {
            if (mList.size() == 0) {
                txt_no_data.setVisibility(View.VISIBLE);
                txt_no_data.setText(txt);

            } else {
                txt_no_data.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onErrorResponse(String error, boolean alert) {
        super.onErrorResponse(error, alert);
        // Checked because an error can arrive before initViews has set mListView; otherwise it
        // ends the refresh so a failed pull does not keep spinning.
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
    }
}
