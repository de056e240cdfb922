/*
 * Club home screen: a scroll view holding a message button with a badge, a "my clubs" entry with a
 * count, a grid of new clubs and up to five hot-club logos. initView finds the views, wires the
 * buttons and title bar, and registers this fragment with the push receiver. The club data itself
 * is loaded by sendRequest, which runs on network-state changes. The static message counters are
 * reloaded from preferences in onResume and drawn into one badge by setMessageView. onPause saves
 * the scroll offset and onResume restores it.
 */
package com.drataren.mobile.autoworld.fragment;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.activity.ClubAllActivity;
import com.drataren.mobile.autoworld.activity.ClubMainActivity;
import com.drataren.mobile.autoworld.activity.ClubMessageActivity;
import com.drataren.mobile.autoworld.activity.MyClubActivity;
import com.drataren.mobile.autoworld.activity.SystemMessageActivity;
import com.drataren.mobile.autoworld.adapter.ClubCircleAdapter;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.ClubBean;
import com.drataren.mobile.autoworld.bean.DataTempClub;
import com.drataren.mobile.autoworld.constant.ErrorCode;
import com.drataren.mobile.autoworld.data.ReolveClubUtils;
import com.drataren.mobile.autoworld.receiver.MyJPuchReceiver;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.PreferencesUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubFragment extends BaseFragment<String> {

    /**
     * Unread club and system message counts, kept static so they outlive the instance. onResume
     * reloads them from the "club" and "sys" preferences, and initMessage zeroes them when no user
     * is logged in.
     */
    public static int clubMessageCount = 0;
    public static int systemMessageCount = 0;

    String url = ConstantUrl.CLUB_HOME;

    ScrollView scoll_club;
    DataTempClub data;
    List<ClubBean> mList = new ArrayList<>();
    GridView grid_club;
    /**
     * Slots for the hot-club logos. handlerViewInit fills at most these five, even when the server
     * sends more.
     */
    ImageView hot_img[] = new ImageView[5];

    View btn_club_layout;
    View btn_club_new;

    View btn_message_layout;
    TextView txt_new_message;

    TextView tv_message_count;

    TextView txt_club_count;

    @Override
    public void onNetstateChange() {
        sendRequest();
    }

    @Override
    protected View initView() {
        rootView = mInflater.inflate(R.layout.frgment_club_scoll, mContainer, false);

        scoll_club = (ScrollView) rootView.findViewById(R.id.scoll_club);

        //消息
        btn_message_layout = rootView.findViewById(R.id.btn_message_layout);
        txt_new_message = (TextView) rootView.findViewById(R.id.txt_new_message);
        tv_message_count = (TextView) rootView.findViewById(R.id.tv_message_count);
        btn_message_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens unless isLogined() is true. Users who have created at least one
                // club go to the club message screen, and all others go to the system message
                // screen.
                if (isLogined()) {
                    if (App.getCurrentUser().getCreateClubCount() > 0) {
                        openActivity(ClubMessageActivity.class);
                    } else {
                        openActivity(SystemMessageActivity.class);
                    }
                }
            }
        });

        grid_club = (GridView) rootView.findViewById(R.id.grid_club);
        hot_img[0] = (ImageView) rootView.findViewById(R.id.img_hot_club_1);
        hot_img[1] = (ImageView) rootView.findViewById(R.id.img_hot_club_2);
        hot_img[2] = (ImageView) rootView.findViewById(R.id.img_hot_club_3);
        hot_img[3] = (ImageView) rootView.findViewById(R.id.img_hot_club_4);
        hot_img[4] = (ImageView) rootView.findViewById(R.id.img_hot_club_5);

        txt_club_count = (TextView) rootView.findViewById(R.id.txt_club_count);
        // The count is set only when both a user and the view exist. onResume refreshes it and
        // hides it when the count is zero.
        if (App.getCurrentUser() != null
                && txt_club_count != null) {
            txt_club_count.setText(App.getCurrentUser().getClubCount() + "");
        }

        //初始化视图
        btn_club_new = rootView.findViewById(R.id.btn_club_new);//查看全部俱乐部
        btn_club_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(ClubAllActivity.class);
            }
        });

        btn_club_layout = rootView.findViewById(R.id.btn_club_layout);//我的俱乐部
        btn_club_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogined()) {
                    Intent intent = new Intent(mContext, MyClubActivity.class);
                    intent.putExtra("userId", App.getCurrentUser().getUserId());
                    startActivity(intent);
                }
            }
        });

        initTitleView();
        setActTitle("俱乐部");
        setActRightBtn("", R.drawable.icon_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddPopWindow addPopWindow = new AddPopWindow((Activity) mContext);
                addPopWindow.showPopupWindow(txt_right);
            }
        });

        // Registers this instance with the push receiver through its static setter.
        MyJPuchReceiver.setClubIns(this);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        clubMessageCount = PreferencesUtils.getIntPreferences(mContext, "club");
        systemMessageCount = PreferencesUtils.getIntPreferences(mContext, "sys");
        initMessage();

        // Example: a user with 0 clubs gets the count hidden, while a user with 3 sees "3".
        if (App.getCurrentUser() != null
                && txt_club_count != null) {
            if (App.getCurrentUser().getClubCount() == 0) {
                txt_club_count.setVisibility(View.GONE);
            } else {
                txt_club_count.setVisibility(View.VISIBLE);
                txt_club_count.setText(App.getCurrentUser().getClubCount() + "");
            }
        } else {
            txt_club_count.setText("");
        }
        // The restore is posted 100 ms later instead of run at once, and it uses the x and y saved
        // by the last onPause. Both start at 0, so the first resume scrolls to the top.
        if (scoll_club != null) {
            // 恢复离开时的滚动位置
            Handler handlerClub = new Handler();
            Runnable runnableClub = new Runnable() {
                @Override
                public void run() {
                    scoll_club.scrollTo(x, y);// 改变滚动条的位置
                }
            };
            handlerClub.postDelayed(runnableClub, 100);
        }
    }


    /**
     * Scroll offset of scoll_club, written in onPause and read by the delayed restore in onResume.
     */
    private int x, y;

    @Override
    public void onPause() {
        super.onPause();
        if (scoll_club != null) {
            x = scoll_club.getScrollX(); // 获取滚动条的x,y坐标
            y = scoll_club.getScrollY();
        }
    }

    /**
     * Fetches the club home data with an empty parameter map. Only a non-empty response that
     * parses and carries ErrorCode.SUCCESS updates the views, and errors are only logged.
     */
    void sendRequest() {
        Map<String, String> params = new HashMap<String, String>();
        sendHttpRequest(url, params, new NetUtils.NewResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    DataTempClub dataTemp = ReolveClubUtils.reolveDataTempClub(mContext, response);
                    if (dataTemp != null && dataTemp.getErrorcode() == ErrorCode.SUCCESS) {
                        handlerViewInit(dataTemp);
                    }
                }
            }

            @Override
            public void onErrorResponse(String error, boolean alert) {
                LogUtil.i(error);
            }
        });
    }

    /**
     * Refills mList in place rather than replacing the list object. The grid's click handler reads
     * mList by position, so it sees the same rows as the adapter.
     */
    private void handlerViewInit(final DataTempClub data) {
        this.data = data;
        mList.clear();
        mList.addAll(data.getData().getClubNews());

        initGrid(mList);

        final List<ClubBean> hotClub = data.getData().getClubHots();
        // Stops at whichever is smaller, the server list or the five image slots. Each listener
        // captures its own copy of the index, because an inner class can only use effectively
        // final locals. Slots beyond the returned count keep their previous image and listener.
        for (int i = 0; i < hotClub.size() && i < 5; i++) {
            final int index = i;
            ImageUtil.displayImage(hotClub.get(i).getLogoUrl(), hot_img[i]);
            hot_img[i].setScaleType(ImageView.ScaleType.FIT_XY);
            hot_img[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ClubMainActivity.class);
                    intent.putExtra("clubId", hotClub.get(index).getClubId());
                    startActivity(intent);
                }
            });
        }
    }

    private void initGrid(final List<ClubBean> list) {
        // A new adapter is built on each load. The list passed in is mList, so grid positions map
        // directly onto mList.
        MyBaseAdapter<ClubBean> mAdapter = new ClubCircleAdapter(mContext, list);
        grid_club.setAdapter(mAdapter);

        grid_club.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ClubMainActivity.class);
                intent.putExtra("clubId", mList.get(position).getClubId());
                startActivity(intent);
            }
        });
    }


    public void initMessage() {
        if (App.getCurrentUser() != null) {
            setMessageView();
        } else {
            clubMessageCount = 0;
            systemMessageCount = 0;
            setMessageView();
        }
    }

    private void setMessageView() {
        if (tv_message_count != null) {
            // One badge shows the sum: 2 club messages plus 3 system messages display "5". A sum
            // of 0 or less hides the badge with INVISIBLE, which keeps its layout space.
            if (clubMessageCount + systemMessageCount > 0) {
                tv_message_count.setText((clubMessageCount + systemMessageCount) + "");
                tv_message_count.setVisibility(View.VISIBLE);
            } else {
                tv_message_count.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
