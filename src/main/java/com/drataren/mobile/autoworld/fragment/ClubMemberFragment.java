/*
 * Paged two-column grid of a club's members, with the club owner pinned as the first item. The
 * club id and the owner come from the fragment arguments in onCreate. getBaseAdapter configures
 * the grid, attaches the click and long-click handlers and sends the first page request. Each page
 * response goes through handlerPage, and on page 1 the owner is put back at the front. A long
 * press lets the current user, if they own the club, remove another member after confirming in a
 * dialog.
 */
package com.drataren.mobile.autoworld.fragment;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.activity.UserDataActivity;
import com.drataren.mobile.autoworld.adapter.MemberAdapter;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.DataTempList;
import com.drataren.mobile.autoworld.bean.UserBean;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.dialog.DialogDefault;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.ToastUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.HashMap;
import java.util.Map;

public class ClubMemberFragment extends BaseGridNoTitleFragment<UserBean> {

    protected String url = ConstantUrl.CLUB_USER;

    String clubId;
    UserBean owner;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are read from the arguments, so the fragment must be created with a Bundle
        // holding "clubId" and, optionally, a serialized "owner".
        clubId = getArguments().getString("clubId");
        owner = (UserBean) getArguments().getSerializable("owner");
    }

    @Override
    protected MyBaseAdapter<UserBean> getBaseAdapter() {
        mListView.getRefreshableView().setNumColumns(2);
        mAdapter = new MemberAdapter(mContext, mList);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, UserDataActivity.class);
                intent.putExtra("userId", mList.get(position).getUserId());
                startActivity(intent);
            }
        });

        GridView gridView = mListView.getRefreshableView();
        gridView.setSelector(R.drawable.grid_item_selector);
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                deleteMember(position);
                return true;
            }
        });

        initHeadView();
        // The first page is requested while the adapter is being built, so loading starts without
        // a pull gesture.
        getDataByPage(1);
        return mAdapter;
    }


    private void initHeadView() {
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void getDataByPage(int page) {

        LogUtil.i("getDataByPage" + page);
        LogUtil.i("clubId" + clubId);

        Map<String, String> params = new HashMap<String, String>();
        params.put("clubId", clubId);
        params.put("page", page + "");

        sendHttpRequest(url, params, new NetUtils.NewResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i("response" + response);
                // The refresh indicator is stopped on both the success and the error path, so a
                // failed request doesn't leave it spinning.
                mListView.onRefreshComplete();

                DataTempList<UserBean> dataTempList = ReolveUtils.reolveClubUser(mContext, response);
                handlerPage(dataTempList);
                // The owner is inserted only after page 1 has been applied, which keeps it first
                // on the first page.
                if (owner != null && dataTempList.getData().getPageNum() == 1) {
                    addOwnerToList(owner);
                }
            }

            @Override
            public void onErrorResponse(String error, boolean alert) {
                LogUtil.i("error" + error);
                mListView.onRefreshComplete();
            }
        });
    }


    @Override
    public void addOwner(UserBean owner) {
        // Records the owner and flags it with setOwner(true) before inserting it at once. A null
        // owner skips the flag.
        super.addOwner(owner);
        this.owner = owner;
        if (owner != null) {
            owner.setOwner(true);
        }
        addOwnerToList(owner);
    }

    void addOwnerToList(UserBean owner) {
        // Inserts the owner at index 0 when the list is empty or when the first item has a
        // different userId. If the owner is already first, nothing changes, so repeated calls
        // don't duplicate it.
        if (mList != null) {
            if (mList.size() <= 0) {
                mList.add(0, owner);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                LogUtil.i(mList.get(0).getUserId());
                LogUtil.i(owner.getUserId());
                if (!mList.get(0).getUserId().equals(owner.getUserId())) {
                    mList.add(0, owner);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    private boolean isOwner() {
        if (App.getCurrentUser() != null
                && owner != null
                && owner.getUserId().equals(App.getCurrentUser().getUserId())) {
            return true;
        } else {
            return false;
        }

    }


    private void deleteMember(int position) {
        // Index 0 is rejected along with out-of-range positions, so the pinned owner entry can't
        // be deleted. Example: position 0, or a position equal to mList.size(), logs and returns.
        if (position < 1 || position >= mList.size()) {
            LogUtil.e("越界======" + position);
            return;
        }
        // Only the club owner may remove members; isOwner compares the owner's userId with the
        // current user's.
        if (!isOwner()) {
            LogUtil.i("=非会长=====");
            return;
        }
        final UserBean user = mList.get(position);
        final int index = position;
        LogUtil.i("= 会长=踢人====");
        DialogDefault dialog = new DialogDefault(mContext);
        dialog.setTitle("删除俱乐部成员");
        dialog.setContent("确定要删除   " + user.getNickName() + " ?");
        dialog.setOnDialogClickListener(new DialogDefault.OnDialogClickListener() {
            @Override
            public void onOKClick() {
                sendDeleteRequest(index);
            }

            @Override
            public void onCancelClick() {

            }
        });
        dialog.show();

    }

    private void sendDeleteRequest(int position) {

        // The member is looked up before the request and removed by object on success, so the
        // right row is removed even if positions have shifted in the meantime.
        final UserBean user = mList.get(position);

        String clubUser_url = ConstantUrl.DELETE_CLUB_USER;

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId());
        params.put("clubId", clubId);

        sendHttpRequest(clubUser_url, params, new NetUtils.NewResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                if (mList != null && mList.contains(user)) {
                    mList.remove(user);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(String error, boolean alert) {
                ToastUtils.shortToast(mContext, "删除失败,请稍后重试");
            }
        });
    }

}
