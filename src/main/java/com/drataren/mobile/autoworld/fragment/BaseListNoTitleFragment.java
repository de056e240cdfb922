/*
 * Base for fragments that show a paged pull-to-refresh list with no title bar. initView inflates
 * the layout, takes the adapter from the subclass and leaves pulling disabled. It then wires the
 * refresh listener and hands the root view to the subclass. Pulling down requests page 1 and
 * pulling up requests the current page counter. Subclasses fetch data in getDataByPage and pass
 * each parsed response to handlerPage, which keeps mList, the adapter and the pull modes in step
 * with that counter.
 */
package com.drataren.mobile.autoworld.fragment;

import android.text.format.DateUtils;
import android.util.Log;
import android.view.MotionEvent;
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

public abstract class BaseListNoTitleFragment<T> extends BaseFragment<T> {

    protected PullToRefreshListView mListView;
    protected MyBaseAdapter<T> mAdapter;

    protected List<T> mList = new ArrayList<>();

    /**
     * Next page to request on pull-up. handlerPage resets it to 1 on a page-1 response and
     * advances it after each accepted page until it reaches the server's page total.
     */
    protected int page = 1;

    public void setmList(List<T> mList) {
        this.mList = mList;
    }

    @Override
    protected View initView() {
        rootView = mInflater.inflate(R.layout.pull_list_no_title, mContainer, false);

        mListView = (PullToRefreshListView) rootView.findViewById(R.id.def_pull_lv);

        mAdapter = getBaseAdapter();//先初始化得到Adapter
        mListView.setAdapter(mAdapter);

        // 数据到达前禁用刷新
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);

        mListView.setOnRefreshListener(new MyOnRefreshListener());

        LogUtil.i("====rootView===" + rootView);

        initView(rootView);
        return rootView;
    }

    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);

            // 显示最后更新的时间
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            // Pull-down always reloads from page 1, and handlerPage then clears the old rows
            // before adding the new ones.
            getDataByPage(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            getDataByPage(page);
        }
    }

    protected abstract MyBaseAdapter<T> getBaseAdapter();

    protected abstract void initView(View rootView);

    protected abstract void getDataByPage(int page);

    protected void handlerPage(DataTempList<T> dataTemp) {
        LogUtil.i(dataTemp.getData().getList());
        // A page-1 response restarts paging and drops the old rows. Any other page is accepted
        // only if it matches the counter, so a late or duplicate response is ignored. Example:
        // with the counter at 2, a page-3 response returns here without changing anything.
        if (dataTemp.getData().getPageNum() == 1) {
            page = 1;
            mList.clear();
        } else if (page != dataTemp.getData().getPageNum()) {
            LogUtil.i("错误页面。比如第一页加载成功 下来也成功一起到的时候会到这里");
            return;
        }

        mListView.setMode(PullToRefreshBase.Mode.BOTH);

        // Example with 3 pages: the page-1 and page-2 responses move the counter to 2 and then 3.
        // The page-3 response leaves it at 3 and switches to PULL_FROM_START, which turns off
        // pull-up loading.
        int page_total = dataTemp.getData().getPages();
        LogUtil.e("page_total" + page_total);
        if (page == page_total) {
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else if (page < page_total) {
            page++;
        }
        LogUtil.i("================添加===========hashCode============" + mList.hashCode());

        mList.addAll(dataTemp.getData().getList());
        mAdapter.setmList(mList);
        mAdapter.notifyDataSetChanged();

        // Asks the list's grandparent not to intercept the current touch stream. The listener
        // below returns false, so touches still reach the list itself.
        this.mListView.getParent().getParent().requestDisallowInterceptTouchEvent(true);
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event){
                Log.e("TAG","touch~~~");
                return false;
            }
        });

    }
}
