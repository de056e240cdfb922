/*
 * Shows a paged, pull-to-refresh list of stores, filtered by three header selectors: area, service
 * type and sort order. Each load takes two requests. changeUrl builds a listing URL from the
 * selectors' current text and fetches store ids, then sends those ids with sendHttpRequest, and
 * onReolve turns the reply into stores that handlerData appends to mList. Tapping a selector
 * refills the shared switchAdapter with that selector's options and opens a PopupWindows
 * drop-down. Choosing an item writes it into the selector, clears mList and mPage, and reloads
 * page 0; tag and city come from the launching intent through getIntentData.
 */
package com.drataren.mobile.autoworld.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.adapter.SwitchStoreAdapter;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.ChinaCityBean;
import com.drataren.mobile.autoworld.bean.DataTemplant;
import com.drataren.mobile.autoworld.bean.LocationInfo;
import com.drataren.mobile.autoworld.bean.NewStore;
import com.drataren.mobile.autoworld.bean.Store;
import com.drataren.mobile.autoworld.constant.ConstantUrl;
import com.drataren.mobile.autoworld.data.ReolveStoreUtils;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.utils.AssetsUtils;
import com.drataren.mobile.autoworld.utils.GsonUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreSwitchActivity extends BaseListActivity<Store> implements View.OnClickListener{

    private TextView txt_switch_area,txt_switch_type,txt_switch_other,txt_data_alert;
    /**
     * Number of pages appended so far. This is also the next page to request: handlerData
     * increments it after each page, and a new selection resets it to 0.
     */
    private int mPage = 0;
    private String url;
    /**
     * One adapter is shared by all three drop-downs. setListData clears and refills it before each
     * popup, so it only ever holds the options of the selector tapped last.
     */
    private ArrayAdapter<String> switchAdapter;
    private PopupWindows mPopWindows;
    /**
     * tag is the service type, shown in the title and the type selector and passed to MapActivity.
     * city is the intent's city name, and its first two characters select the area list.
     */
    private String tag,city;
    /**
     * Districts of the matched city read from the assets file, with one extra entry inserted at
     * index 0 by checkCityArea.
     */
    private List<String> mArea;


    @Override
    protected MyBaseAdapter<Store> getBaseAdapter() {
        mAdapter = new SwitchStoreAdapter(mContext, mList);
        return mAdapter;
    }

    @Override
    protected void getDataByPage(int page) {
        // The page argument is ignored; changeUrl gets mPage, so after two successful loads it
        // requests page 2.
        changeUrl(mPage);
    }

    @Override
    protected void onReolve(String response) {
        DataTemplant<List<Store>> mData = ReolveStoreUtils.reolveStoreWallList(mContext,response);
        handlerData(mData.getData());
    }

    /**
     * Appends one parsed page to mList, enables pulling in both directions and then advances
     * mPage. Earlier pages stay in the list until a new selection clears it.
     */
    private void handlerData(List<Store> mData) {
        mListView.onRefreshComplete();
        mList.addAll(mData);
        txt_data_alert = (TextView) findViewById(R.id.txt_data_alert);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter.setmList(mList);
        mAdapter.notifyDataSetChanged();
        mPage++;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.store_switch_hander;
    }

    @Override
    protected void onSuccess(String response) {
        // Only logs; list updates arrive through onReolve.
        Log.e("TAG",response);
    }

    @Override
    public void onErrorResponse(String error, boolean alert) {
        super.onErrorResponse(error, alert);
    }

    @Override
    protected void initData() {
        getIntentData();
    }

    @Override
    protected void initView() {
        addHanderView();
        txt_switch_type.setText(tag);
        // The intent's city is written into the area selector only when a positive selectTag is
        // passed. This matches checkCityArea, which then puts the city rather than "附近商家" first in
        // the area options.
        if (getIntent().getIntExtra("selectTag", -1) > 0) {
            txt_switch_area.setText(city);
        }
        // The first load has to come after addHanderView, because changeUrl reads the selectors'
        // text.
        getDataByPage(0);
        // The map gets the current tag and latInfo. latInfo is only assigned when changeUrl takes
        // the whole-city branch, and stays null until then.
        setActRightBtn(null, R.drawable.icon_dw, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MapActivity.class);
                intent.putExtra("tag", tag);
                intent.putExtra("location", latInfo);
                startActivity(intent);
            }
        });
        setActTitle(tag);
    }

    private void getIntentData() {
        tag = getIntent().getStringExtra("tag");
        city = getIntent().getStringExtra("city");
    }
    /**
     * Fixed coordinate pair chosen in changeUrl's whole-city branch: one pair when city is "大连",
     * the other pair for any other city.
     */
    LocationInfo latInfo;
    private void changeUrl(int page) {

        String area = txt_switch_area.getText().toString();
        String type = txt_switch_type.getText().toString();
        txt_switch_other.getText().toString();
        // There are three area cases. "附近商家" queries around the device position held by App. Text
        // equal to city queries the whole city. Anything else is treated as a district and queried
        // as city + area, so city "X" with area "Y" sends "XY".
        if (area.equals("附近商家")) {

            LatLng latLng = new LatLng(App.getmLocation().getLatitude(), App.getmLocation().getLongitude());
            url = ConstantUrl.sales_Shops_list(latLng, page, type);
        } else if (area.equals(city)) {
            url = ConstantUrl.area_Shops_list(city, page, type);
            if ("大连".equals(city)) {
                latInfo = new LocationInfo(121.621331, 38.919658);
            } else {
                latInfo = new LocationInfo(123.471844, 41.683611);
            }
        } else {
            url = ConstantUrl.area_Shops_list(city + area, page, type);
        }
        NetUtils.getJsonByGetString(mContext, url, new NetUtils.NewResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                NewStore reolveMainStore = ReolveUtils.reolveMainStore(mContext, response);
                StringBuilder sb = new StringBuilder();
                // Joins the returned store ids with commas and no trailing comma, so ids 3, 7 and
                // 9 give "3,7,9".
                for (int i = 0; i < reolveMainStore.getContents().size(); i++) {
                    NewStore.ContentsEntity mContents = reolveMainStore.getContents().get(i);
                    sb.append(i == reolveMainStore.getContents().size() - 1 ? mContents.getStoreId() : mContents.getStoreId() + ",");
                }
                txt_data_alert = (TextView) findViewById(R.id.txt_data_alert);
                // The empty-state text appears only if this page returned no ids and no stores are
                // listed yet. An empty later page keeps the existing list and hides the text.
                if (reolveMainStore.getContents().size() == 0 && mList.size() == 0) {
                    txt_data_alert.setVisibility(View.VISIBLE);
                } else {
                    txt_data_alert.setVisibility(View.GONE);
                }
                Map<String, String> params = new HashMap<>();
                params.put("ids", sb.toString());
                // Every sort option except "综合" adds order=1, while "综合" sends no order key at
                // all.
                if (!"综合".equals(txt_switch_other.getText().toString())) {
                    params.put("order", "1");
                }
                Log.e("TAG", sb.toString());
                // The second request asks for store details for the joined ids, with the optional
                // order.
                sendHttpRequest(ConstantUrl.STORE_WALL_LIST, params);
            }

            @Override
            public void onErrorResponse(String error, boolean alert) {
                Log.e("TAG", error);
                // Routes listing errors to the activity's own handler so they get the same
                // base-class treatment as other request errors.
                StoreSwitchActivity.this.onErrorResponse(error, alert);
            }
        });
    }

    /**
     * Binds the three header selectors and sends their clicks to onClick. The adapter starts empty
     * and is filled per tap by setListData.
     */
    private void addHanderView() {
        txt_switch_area = (TextView) findViewById(R.id.txt_switch_area);
        txt_switch_type = (TextView) findViewById(R.id.txt_switch_type);
        txt_switch_other = (TextView) findViewById(R.id.txt_switch_other);
        txt_switch_area.setOnClickListener(this);
        txt_switch_type.setOnClickListener(this);
        txt_switch_other.setOnClickListener(this);
        switchAdapter = new ArrayAdapter<String>(mContext, R.layout.list_text_item);
    }

    @Override
    public void onClick(View v) {
        // Each selector follows the same order: fill the options, highlight the selector red, then
        // open the drop-down. The highlight goes back to gray when the popup is dismissed.
        switch (v.getId()) {
            case R.id.txt_switch_type:
                setListData(SWITCH_TYPE_TYPE);
                setFlag(v.getId());
                showPopWindow(v, SWITCH_TYPE_TYPE);
                break;
            case R.id.txt_switch_area:
                setListData(SWITCH_TYPE_AREA);
                setFlag(v.getId());
                showPopWindow(v, SWITCH_TYPE_AREA);
                break;
            case R.id.txt_switch_other:
                setListData(SWITCH_TYPE_OTHER);
                setFlag(v.getId());
                showPopWindow(v, SWITCH_TYPE_OTHER);
                break;
        }
    }

    private void setFlag(int id) {
        switch (id) {
            case R.id.txt_switch_type:
                txt_switch_type.setTextColor(Color.RED);
                break;
            case R.id.txt_switch_area:
                txt_switch_area.setTextColor(Color.RED);
                break;
            case R.id.txt_switch_other:
                txt_switch_other.setTextColor(Color.RED);
                break;
        }
    }

    /**
     * These codes tell PopupWindows which selector opened it, and therefore which field receives
     * the chosen item.
     */
    private final int SWITCH_TYPE_AREA = 1;
    private final int SWITCH_TYPE_TYPE = 2;
    private final int SWITCH_TYPE_OTHER = 3;

    private void setListData(int type) {
        switchAdapter.clear();
        switch (type) {
            case SWITCH_TYPE_AREA:
                // city must be non-null and at least two characters long, or substring throws. For
                // example, "大连市" is matched as "大连".
                checkCityArea(city.substring(0, 2));
                break;
            case SWITCH_TYPE_TYPE:
                switchAdapter.add("洗车");
                switchAdapter.add("美容");
                switchAdapter.add("保养");
                switchAdapter.add("维修");
                switchAdapter.add("用品");
                break;
            case SWITCH_TYPE_OTHER:
                switchAdapter.add("综合");
                switchAdapter.add("服务最多");
                break;
        }
    }

    /**
     * The parameter shadows the city field. The asset JSON is re-read and re-parsed on every call,
     * so inserting into mArea never piles up entries across taps. The first matching city wins; if
     * nothing matches, the adapter stays empty.
     */
    private void checkCityArea(String city) {
        String mCityJson = AssetsUtils.getFromAsset(mContext, "cityInfo.json");
        List<ChinaCityBean> mCityList = GsonUtils.parserJsonToArrayBeans(mCityJson, ChinaCityBean.class);
        for (int i = 0; i < mCityList.size(); i++) {
            for (int j = 0; j < mCityList.get(i).getCity().size(); j++) {
                if (mCityList.get(i).getCity().get(j).getName().equals(city)) {
                    mArea = mCityList.get(i).getCity().get(j).getArea();
                    if (getIntent().getIntExtra("selectTag", -1) > 0) {
                        mArea.add(0, city);
                    } else {
                        mArea.add(0, "附近商家");
                    }
                    switchAdapter.addAll(mArea);
                    return;
                }
            }
        }
    }

    /**
     * A popup is built only when none is open, and the PopupWindows constructor shows it.
     * Dismissal resets the highlights and nulls mPopWindows, so the next tap creates a fresh one
     * with the new type.
     */
    private void showPopWindow(View v, final int type) {
        if (mPopWindows == null) {
            mPopWindows = new PopupWindows(mContext, v, type);
            mPopWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    txt_switch_area.setTextColor(Color.GRAY);
                    txt_switch_type.setTextColor(Color.GRAY);
                    txt_switch_other.setTextColor(Color.GRAY);
                    mPopWindows = null;
                }
            });
        }
    }

    /**
     * Full-screen drop-down listing switchAdapter below the tapped selector. type is captured in
     * the constructor and decides where a chosen item is written.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent, final int type) {

            View view = View.inflate(mContext, R.layout.pop_switch_store, null);
            // Makes the backdrop translucent: alpha 150 out of 255.
            view.getBackground().setAlpha(150);
            ListView lv = (ListView) view.findViewById(R.id.lv_switch_store);
            lv.setAdapter(switchAdapter);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // A non-null background is needed for outside-touch dismissal to take effect on older
            // platform versions.
            setBackgroundDrawable(new BitmapDrawable());
            showAsDropDown(parent);
            update();
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (type) {
                        case SWITCH_TYPE_AREA:
                            txt_switch_area.setText(switchAdapter.getItem(position));
                            break;
                        case SWITCH_TYPE_OTHER:
                            txt_switch_other.setText(switchAdapter.getItem(position));
                            break;
                        case SWITCH_TYPE_TYPE:
                            txt_switch_type.setText(switchAdapter.getItem(position));
                            // Choosing a type also replaces tag and the title, so the map button
                            // passes the new type.
                            tag = switchAdapter.getItem(position);
                            setActTitle(tag);
                            break;
                    }
                    // mList is cleared before changeUrl(0), so the empty-state check counts only
                    // results for the new filters.
                    mPopWindows.dismiss();
                    mPage = 0;
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    changeUrl(0);
                }
            });

            // Tapping the translucent area outside the list closes the popup without changing the
            // filters.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopWindows.dismiss();
                }
            });
        }
    }
}
