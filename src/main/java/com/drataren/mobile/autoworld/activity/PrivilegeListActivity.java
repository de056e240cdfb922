/*
 * Lists, page by page, the stores offering one privilege of a club, keyed by the clubId and
 * privilegeId extras. Without both extras it finishes with a toast; otherwise it loads page 1.
 * getDataByPage sends clubId, privilegeId and page. onReolve parses the reply into dataTempList,
 * and onSuccess hands that list to handlerPage. Tapping a row opens StoreMainActivity with the
 * store id.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.adapter.PrivilegeListAdapter;
import com.drataren.mobile.autoworld.bean.ClubPrivilegeStore;
import com.drataren.mobile.autoworld.data.ReolveClubUtils;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class PrivilegeListActivity extends BaseListActivity<ClubPrivilegeStore> {

    private String clubId;
    private String privilegeId;

    @Override
    protected MyBaseAdapter<ClubPrivilegeStore> getBaseAdapter() {
        mAdapter = new PrivilegeListAdapter(mContext, mList);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //header 头部，同时也占有position
                int location = position - 1;

                // One header row precedes the data, so position 1 maps to mList index 0.
                Intent intent = new Intent(mContext,StoreMainActivity.class);
                intent.putExtra("storeId",mList.get(location).getStoreId());
                startActivity(intent);
            }
        });
        return mAdapter;

    }

    @Override
    protected void initData() {
        clubId = getIntent().getStringExtra("clubId");
        privilegeId = getIntent().getStringExtra("privilegeId");
        // An empty value in either extra stops the screen. The toast still shows after finish(),
        // because finish only schedules the activity to close.
        if ((TextUtils.isEmpty(clubId)) || (TextUtils.isEmpty(privilegeId))){
            finish();
            ToastUtils.shortToast(mContext,"SupportList 参数错误，轻稍后重试");
        }else{
            // Pages are numbered from 1.
            getDataByPage(1);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setActLeftBtn();
        setActTitle("特权列表");
    }

    protected String url = ConstantUrl.CLUB_PRIVILEGE_LIST;
    @Override
    protected void getDataByPage(int page) {
        LogUtil.i(""+clubId);

        //加载数据
        LogUtil.i("getDataByPage" + page);

        Map<String, String> params = new HashMap<>();
        params.put("clubId", clubId);
        params.put("privilegeId", privilegeId);
        params.put("page", page+"");

        sendHttpRequest(url, params);
    }

    @Override
    protected void onReolve(String response) {
        LogUtil.i("onReolve" + response);
        // The parsed list goes into the inherited dataTempList, which onSuccess passes to
        // handlerPage.
        dataTempList = ReolveClubUtils.reolveClubPrivilegeStore(mContext, response);
    }

    @Override
    protected void onSuccess(String response) {
        LogUtil.i("onSuccess" + response);
        handlerPage(dataTempList);
    }

}
