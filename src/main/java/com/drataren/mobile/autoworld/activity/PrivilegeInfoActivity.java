/*
 * Lists the privileges of the club passed as the "club" extra, under a header showing the club
 * logo and name. initData finishes when there is no club; otherwise it sends one request with
 * clubId. onReolve replaces mList with the parsed privileges and refreshes the adapter. Tapping a
 * row opens PrivilegeListActivity with the club id and that privilege's id. Paging and onSuccess
 * only log.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.adapter.PrivilegeInfoAdapter;
import com.drataren.mobile.autoworld.bean.ClubInfo;
import com.drataren.mobile.autoworld.bean.ClubPrivilegeInfo;
import com.drataren.mobile.autoworld.bean.DataTemplant;
import com.drataren.mobile.autoworld.data.ReolveClubUtils;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 俱乐部特权信息
 */

public class PrivilegeInfoActivity extends BaseListActivity<ClubPrivilegeInfo> {


    ClubInfo clubBean;
    ImageView img_club_icon;
    TextView txt_club_title;

    @Override
    protected MyBaseAdapter<ClubPrivilegeInfo> getBaseAdapter() {
        // Besides creating the adapter, this wires row clicks and adds the club header, so the
        // header exists before any data arrives.
        mAdapter = new PrivilegeInfoAdapter(mContext, mList);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //header 头部，同时也占有position
                int location = position - 2;
                // Two rows come before the data, so position 2 maps to mList index 0; taps on
                // those leading rows or past the end are ignored.
                if (location < 0 || location >= mList.size()) {
                    return;
                }

                Intent intent = new Intent(mContext, PrivilegeListActivity.class);
                intent.putExtra("clubId", clubBean.getClubId());
                intent.putExtra("privilegeId", mList.get(location).getPrivilegeId());
                startActivity(intent);
            }
        });
        initHeadView();
        return mAdapter;

    }

    private void initHeadView() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.activity_for_privilege, null);
        // The header goes on the inner list view from getRefreshableView and adds to the position
        // offset used in the click handler.
        mListView.getRefreshableView().addHeaderView(headerView);
    }

    @Override
    protected void initView() {
        // Fills the club logo and name only when a club was passed; otherwise the header is left
        // as inflated.
        if (clubBean != null) {

            img_club_icon = (ImageView) findViewById(R.id.img_club_icon);
            txt_club_title = (TextView) findViewById(R.id.txt_club_title);

            txt_club_title.setText(clubBean.getClubName());
            ImageUtil.displayImage(clubBean.getLogoUrl(),img_club_icon);

            setActLeftBtn();
            setActTitle("特权详情");

        }

    }

    @Override
    protected void initData() {
        clubBean = (ClubInfo) getIntent().getSerializableExtra("club");
        if (clubBean == null) {
            finish();
        } else {
            sendRequest();
        }
    }

    protected String url = ConstantUrl.CLUB_PRIVILEGE_INFO;

    private void sendRequest() {
        Map<String, String> params = new HashMap<>();
        // Only clubId is sent, with no page number, so the whole list arrives in one reply.
        params.put("clubId", clubBean.getClubId());

        sendHttpRequest(url, params);
    }

    @Override
    protected void getDataByPage(int page) {
        LogUtil.i("getDataByPage" + page);
    }

    @Override
    protected void onReolve(String response) {
        LogUtil.i("onReolve" + response);
        DataTemplant<List<ClubPrivilegeInfo>> data = ReolveClubUtils.reolveClubPrivilegeList(mContext, response);
        // The list is filled here rather than in onSuccess. A null result or null data leaves the
        // current rows, and clear plus addAll replaces the rows instead of appending.
        if (data != null && data.getData() != null) {
            mList.clear();
            mList.addAll(data.getData());
            mAdapter.setmList(mList);
            mAdapter.notifyDataSetChanged();

            LogUtil.i("dataTempList" + dataTempList);
        }

    }

    @Override
    protected void onSuccess(String response) {
        LogUtil.i("onSuccess" + response);
    }
}
