/*
 * Shows paged user search results for the text passed in the "searchTxt" intent extra. initData
 * reads that text and requests page 1; each page request sends the text and page number to the
 * user search address. onReolve parses the reply into dataTempList, and onSuccess then gives it to
 * handlerPage, so onSuccess uses whatever onReolve last parsed. Tapping a row opens
 * UserDataActivity for that user's id.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.adapter.SearchUserAdapter;
import com.drataren.mobile.autoworld.bean.UserLogo;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class SearchUserActivity extends BaseListActivity<UserLogo> {


    private String searchTxt;

    /**
     * getDataByPage sends every page request to this address.
     */
    protected String url = ConstantUrl.SEARCH_USER;

    @Override
    protected MyBaseAdapter<UserLogo> getBaseAdapter() {
        mAdapter = new SearchUserAdapter(mContext, mList);
        // The tap listener is attached to mListView here, so it is set whenever getBaseAdapter
        // builds the adapter.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is reduced by one to skip the header row of the list view, which
                // the list adds as not selectable, so no tap gives -1.
                final int p = position - 1;
                Intent intent = new Intent(mContext, UserDataActivity.class);
                intent.putExtra("userId", mList.get(p).getUserId());
                startActivity(intent);
            }
        });
        return mAdapter;
    }

    @Override
    protected void initView() {
        super.initView();
        setActTitle("搜索用户");
        setActLeftBtn();
    }

    @Override
    protected void initData() {

        // If the extra is missing, searchTxt is null and goes into the request map as null.
        searchTxt = getIntent().getStringExtra("searchTxt");
        getDataByPage(1);
    }

    @Override
    protected void getDataByPage(int page) {

        Map<String, String> map = new HashMap<>();
        map.put("searchTxt", searchTxt);
        map.put("page", page + "");
        // Page 2 sends "2" along with the same search text read in initData.
        sendHttpRequest(url, map);

    }

    @Override
    protected void onReolve(String result) {

        LogUtil.i("onReolve" + result);

        // Only parses; the result is displayed later, when onSuccess runs.
        dataTempList = ReolveUtils.reolveUserLogo(mContext, result);

    }

    @Override
    protected void onSuccess(String result) {

        LogUtil.i("onSuccess" + result);

        handlerPage(dataTempList);

    }
}
