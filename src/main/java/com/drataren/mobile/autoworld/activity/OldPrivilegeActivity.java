/*
 * Lists a store's past offers page by page through BaseListActivity. initData reads storeId from
 * the intent and requests page 1. onReolve parses the response into dataTempList, and onSuccess
 * passes that list to handlerPage.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.adapter.StoreServiceAdapter;
import com.drataren.mobile.autoworld.bean.StoreServiceBean;
import com.drataren.mobile.autoworld.data.ReolveUtils;

import java.util.HashMap;
import java.util.Map;

public class OldPrivilegeActivity extends BaseListActivity<StoreServiceBean.ServiceList.ServiceInfo> {
    private String storeId;
    @Override
    protected MyBaseAdapter<StoreServiceBean.ServiceList.ServiceInfo> getBaseAdapter() {
        setActTitle("往期优惠");
        mAdapter=new StoreServiceAdapter(mContext,mList);
        return mAdapter;

    }
    @Override
    protected void getDataByPage(int page) {
        // The page number is sent as a string, next to the storeId from the intent.
        Map<String, String> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("page",""+page);
        sendHttpRequest(ConstantUrl.OLD_SERVICE, params);
    }

    @Override
    protected void onReolve(String json) {
       dataTempList= ReolveUtils.reolveService(mContext,json);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onSuccess(String json) {
        handlerPage(dataTempList);
    }

    @Override
    protected void initData() {
         setActLeftBtn();
        // storeId must be read before getDataByPage, because every request sends it.
        storeId=getIntent().getStringExtra("storeId");
        getDataByPage(1);
        
    }
}
