/*
 * Drives a pull-to-refresh list of stores under a header that holds a slide pager, five
 * store-category buttons, five featured-shop images and a promotion image, all loaded for one
 * chosen city. A network-state change runs initData, which compares the stored last city with the
 * current location and fills the city label. loadData then issues the slide, featured-shop and
 * promotion requests and starts paging. The store list is fetched in two steps: a page of store
 * ids, by coordinates when selectTag is 0 or by city name when it is 1, then the full store
 * records for those ids, which are appended to mList. Picking a city, whether through the label,
 * the location dialog or the city check, goes through changeCityData, which resets paging and
 * reruns the same requests for that city.
 */
package com.drataren.mobile.autoworld.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.activity.MipcaActivityCapture;
import com.drataren.mobile.autoworld.activity.PrilegeInfoActivity;
import com.drataren.mobile.autoworld.activity.ProductActivity;
import com.drataren.mobile.autoworld.activity.SearchProductActivity;
import com.drataren.mobile.autoworld.activity.SelectCityActivity;
import com.drataren.mobile.autoworld.activity.StoreMainActivity;
import com.drataren.mobile.autoworld.activity.StoreSwitchActivity;
import com.drataren.mobile.autoworld.adapter.MainSotreNewAdapter;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.City;
import com.drataren.mobile.autoworld.bean.CitySelect;
import com.drataren.mobile.autoworld.bean.DataTempList;
import com.drataren.mobile.autoworld.bean.DataTemplant;
import com.drataren.mobile.autoworld.bean.NewStore;
import com.drataren.mobile.autoworld.bean.PrilegeInfo;
import com.drataren.mobile.autoworld.bean.SalesShops;
import com.drataren.mobile.autoworld.bean.Store;
import com.drataren.mobile.autoworld.constant.ConstantUrl;
import com.drataren.mobile.autoworld.constant.ErrorCode;
import com.drataren.mobile.autoworld.data.ReolveStoreUtils;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.dialog.DialogDefault;
import com.drataren.mobile.autoworld.dialog.ProgressDao;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.PinyinUtils;
import com.drataren.mobile.autoworld.utils.PreferencesUtils;
import com.drataren.mobile.autoworld.utils.ToastUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;
import com.drataren.mobile.autoworld.views.SlideViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 商铺墙Fragment
 */
public class StoreFramgnet extends BaseListFragment<Store> {

    /**
     * Inflated in initHeadView and added as the list's header, so every list position seen by item
     * clicks is shifted by getHeaderViewsCount.
     */
    private View headerView;
    private SlideViewPager mViewPager;
    private RequestQueue mRequestQueue;
    /**
     * Refreshed from App.getmLocation() in initData and getDataByPage; null means no fix, which
     * switches paging to the city-name URL and keeps getMyDataByPage from sending a request.
     */
    private BDLocation mLocation;
    /**
     * Last parsed STORE_LIST response; it feeds handlerViewInit only when its error code equals
     * ErrorCode.SUCCESS.
     */
    private DataTempList<Store> data;
    /**
     * City name sent with the list requests. loadData copies it from the city label,
     * checkCityisStore overwrites it with the located name, and changeCityData rebuilds it from
     * the location to compare with the chosen city.
     */
    private String currentCity;
    /**
     * Copy of the slide stores, cleared and refilled on each STORE_LIST success before it is
     * handed to StoreSlideInit.
     */
    private List<Store> shopShow;
    /**
     * Built by getDataByPage just before getMyDataByPage reads it, so the page number it carries
     * is mPage at that moment.
     */
    private String switchUrl = null;
    private TextView txt_store_title;
    /**
     * 0 pages stores by coordinates and titles the list as nearby. 1 pages them by the city
     * label's text and tells StoreSwitchActivity the city is not the current one. setLocation and
     * changeCityData set it.
     */
    int selectTag = 0;
    String url = ConstantUrl.STORE_LIST;
    String mSalesUrl = ConstantUrl.SALES_SHOPS;
    /**
     * Category icon views; index i pairs with starImgId[i] for lookup and with mTypeImg[i] for the
     * image set in loadData, so all three arrays must keep length 5.
     */
    private ImageView[] shopStarImg = new ImageView[5];
    private int[] starImgId = new int[]{R.id
            .img_store_star_1, R.id.img_store_star_2, R.id.img_store_star_3, R.id
            .img_store_star_4, R.id.img_store_star_5};
    private int[] mTypeImg = new int[]{R.drawable.maintain, R.drawable.hairdressing, R.drawable
            .refit, R.drawable
            .service,
            R.drawable.articles};
    /**
     * Featured-shop image ids; progressData fills these five views only when the response holds at
     * least five shops.
     */
    private int[] mSalesShopsRes = new int[]{R.id.iv_store_sales1, R.id.iv_store_sales2, R.id
            .iv_store_sales3, R.id.iv_store_sales4, R.id.iv_store_sales5};
    private ImageView[] mSalesShopsImg = new ImageView[5];
    /**
     * Category buttons; each is tagged with the id at the same index of mTypeName, and its click
     * reads that TextView's text as the category passed to StoreSwitchActivity.
     */
    private LinearLayout[] mSwitchType = new LinearLayout[5];
    private int[] mSwitchRes = new int[]{R.id.layout_star_1, R.id.layout_star_2, R.id
            .layout_star_3, R.id.layout_star_4, R.id.layout_star_5};
    private int[] mTypeName = new int[]{R.id
            .txt_start_1, R.id.txt_start_2, R.id.txt_start_3, R.id.txt_start_4, R.id
            .txt_start_5};
    private StoreSlideInit mSlid;
    /**
     * Next page to request; reset to 0 on refresh or city change, and incremented only after a
     * page's store records are appended.
     */
    private int mPage = 0;
    /**
     * Shared progress dialog, shown by getMyDataByPage and before the featured-shop request in
     * changeCityData, and dismissed when those responses succeed.
     */
    private ProgressDao mProgress = ProgressDao.getInstance();
    private ImageView img_prilege_in;
    /**
     * Distance entries from each page's id response, appended in page order and passed to the
     * adapter through setDis; cleared together with mList.
     */
    private List<NewStore.ContentsEntity> storeDistances = new ArrayList<NewStore.ContentsEntity>();

    /**
     * headerView, its view arrays and shopShow are created only here, so the base class must call
     * this before loadData or handlerViewInit run.
     */
    @Override
    protected MyBaseAdapter<Store> getBaseAdapter() {
        mAdapter = new MainSotreNewAdapter(mContext, mList);
        initHeadView();
        shopShow = new ArrayList<Store>();
        return mAdapter;
    }

    /**
     * Reloads the location, the city label and every request whenever the base class reports a
     * network-state change.
     */
    @Override
    public void onNetstateChange() {
        initData();
    }

    /**
     * 初始化headerView
     */
    private void initHeadView() {
        // Builds the list header once and wires the category buttons; the featured-shop and
        // promotion views are only looked up here and are filled later by the network callbacks.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.frgment_store_slide, null);
        mViewPager = (SlideViewPager) headerView.findViewById(R.id.slide_pager);
        mListView.getRefreshableView().addHeaderView(headerView);
        for (int i = 0; i < mSwitchType.length; i++) {
            mSwitchType[i] = (LinearLayout) headerView.findViewById(mSwitchRes[i]);
            // The tag is the id of a TextView inside this layout, not text; the click handler
            // looks it up to read the category label.
            mSwitchType[i].setTag(mTypeName[i]);
            mSwitchType[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v.getTag() != null) {
                        int typeRes = (Integer) v.getTag();
                        Intent intent = new Intent(mContext, StoreSwitchActivity.class);
                        // selectTag is read at click time, so the extra follows the city chosen
                        // last, not the one in effect at setup.
                        if (selectTag == 1)//非当前城市
                            intent.putExtra("selectTag", 1);
                        intent.putExtra("tag", ((TextView) v.findViewById(typeRes)).getText());
                        intent.putExtra("city", txt_img_left.getText().toString());
                        // Without a network connection the click does nothing.
                        if (NetUtils.isNetworkAvailable(getActivity())) {
                            startActivity(intent);
                        }
                    }
                }
            });
        }
        txt_store_title = (TextView) headerView.findViewById(R.id.txt_store_title);
        for (int i = 0; i < shopStarImg.length; i++) shopStarImg[i] = (ImageView) headerView.findViewById
                (starImgId[i]);
        for (int i = 0; i < mSalesShopsImg.length; i++) {
            mSalesShopsImg[i] = (ImageView) headerView.findViewById(mSalesShopsRes[i]);
        }
        img_prilege_in = (ImageView) headerView.findViewById(R.id.img_prilege_in);
    }

    @Override
    protected int getTitleLayoutId() {
        return R.layout.pull_list_t_title;
    }

    private void initData() {
        // Reads the previous city before setPreferences below stores the located one, so
        // setLocation compares the last session's city against the current location.
        preCity = PreferencesUtils.getPreferences(mContext, "lastCity");
        mLocation = App.getmLocation();
        // With no location the stored lastCity is kept, so the next run still compares against the
        // last located city.
        if (mLocation == null) {
            ToastUtils.showToast(mContext, "定位失败,请检查设置后重试");
        } else {
            PreferencesUtils.setPreferences(mContext, "lastCity", mLocation.getCity());
        }
        // Order matters: setLocation fills the city label that loadData reads into currentCity,
        // and checkCityisStore then matches against that value.
        setLocation();
        loadData();
        checkCityisStore();
    }

    /**
     * Fetches the served provinces and cities. If the city is not among them, it opens
     * SelectCityActivity with SELECT_CITY so onActivityResult can switch to the picked city.
     */
    private void checkCityisStore() {
        sendHttpRequest(ConstantUrl.SELECT_CITY, new HashMap<String, String>(), new NetUtils.NewResponseListener() {
            @Override
            public void onSuccessResponse(final String response) {
                DataTempList<CitySelect> mCitys = ReolveUtils.reolveSelectCity(mContext, response);
                // A null province list counts as zero provinces, so isExist stays false and the
                // city picker opens.
                List<CitySelect> provinces = mCitys.getData().getList();
                int size_province = 0;
                if (provinces != null)
                    size_province = provinces.size();
                List<City> cityList = new ArrayList<City>();
                boolean isExist = false;
                for (int j = 0; j < size_province; j++) {
                    int size = provinces.get(j).getCitys().size();
                    // A province with no cities is treated as a single city named after the
                    // province, and it is matched exactly against the located city only when a
                    // location exists.
                    if (size == 0) {
                        City city = new City();
                        city.setProvince(provinces.get(j).getProvinceName());
                        city.setName(provinces.get(j).getProvinceName());
                        city.setPinyi(PinyinUtils.getPingYin(provinces.get(j).getProvinceName()));
                        cityList.add(city);
                        if (mLocation != null) {
                            Log.e("TAG", mLocation.getCity() + "==" + city.getName());
                            if (city.getName().equals(mLocation.getCity()))
                                isExist = true;
                        }
                    }
                    for (int i = 0; i < size; i++) {
                        City city = new City();
                        city.setName(provinces.get(j).getCitys().get(i).getCityName());
                        city.setPinyi(PinyinUtils.getPingYin(provinces.get(j).getCitys().get(i).getCityName()));
                        city.setProvince(provinces.get(j).getProvinceName());
                        cityList.add(city);
                        // Matching is by substring, so a label of 沈阳 matches a listed 沈阳市.
                        // currentCity holds the label text for the first province and, when a
                        // located city exists, that city for the rest.
                        if (city.getName().contains(currentCity))
                            isExist = true;
                    }
                    // After the first province is scanned, currentCity is replaced by the full
                    // located city name, if the location has one. The remaining provinces are then
                    // matched against that value.
                    if (mLocation != null && mLocation.getCity() != null)
                        currentCity = mLocation.getCity();
                }
                // The picker opens only after every province has been scanned without a match.
                if (!isExist) {
                    Log.e("TAG", "跳转到选择城市" + isExist);
                    Intent intent = new Intent(mContext, SelectCityActivity.class);
                    startActivityForResult(intent, SELECT_CITY);
                }
            }

            @Override
            public void onErrorResponse(String error, boolean alert) {

            }
        });
    }


    /**
     * Last session's located city, read in initData before the preference is overwritten with the
     * new one.
     */
    private String preCity;

    /**
     * Sets the city label and selectTag from the previous session's city and the current location.
     */
    private void setLocation() {
        if (!TextUtils.isEmpty(preCity)) {
            // Drops the last character, so a stored 大连市 shows as 大连.
            txt_img_left.setText(preCity.substring(0, preCity.length() - 1));
            if (null != mLocation && null != mLocation.getCity()) {
                // A located city that differs from last session's opens the switch dialog, while
                // paging meanwhile uses the city label (selectTag 1); without a location city,
                // selectTag keeps its earlier value.
                if (!mLocation.getCity().equals(preCity)) {
                    toSwitchCity();
                    selectTag = 1;
                } else {
                    selectTag = 0;
                }
            }
        } else if (TextUtils.isEmpty(preCity)) {
            // With no stored city, the label shows the located city without its last character, or
            // 沈阳 when there is no location or it has no city.
            selectTag = 0;
            if (null != mLocation) {
                if (null == mLocation.getCity())
                    txt_img_left.setText("沈阳");
                else
                    txt_img_left.setText(mLocation.getCity().substring(0, mLocation.getCity().length() - 1));
            } else {
                ToastUtils.showToast(mContext, "无法获取您当前的定位信息");
                txt_img_left.setText("沈阳");
            }
        }
    }

    //加载数据
    public void loadData() {
        // Loads everything for the city label's text: slide stores, featured shops, promotion and
        // the first page of the list. The three requests are independent, so their callbacks may
        // arrive in any order.
        currentCity = txt_img_left.getText().toString();
        if (null == mRequestQueue)
            mRequestQueue = Volley.newRequestQueue(mContext);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the first product of the tapped store. The header count is subtracted
                // because ListView positions include the header, and nothing happens while mList
                // holds one store or fewer.
                if (null != mList && mList.size() > 1) {
                    Intent intent = new Intent(mContext, ProductActivity.class);
                    intent.putExtra("id", mList.get(position - mListView.getRefreshableView().getHeaderViewsCount()).getProducts().get(0).getId());
                    startActivity(intent);
                }
            }
        });
        mListView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        for (int i = 0; i < shopStarImg.length; i++)//设置商家类型图标
            shopStarImg[i].setImageResource(mTypeImg[i]);
        Map<String, String> params = new HashMap<String, String>();
        // currentCity comes from a TextView and is normally non-null; 沈阳 is the fallback sent to
        // every request below.
        if (null == currentCity)
            currentCity = "沈阳";
        params.put("city", currentCity);
        sendHttpRequest(url, params, new NetUtils.NewResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                if (!TextUtils.isEmpty(response)) {
                    data = ReolveStoreUtils.reolveStoreList(mContext, response);
                    // Responses without a success code leave the slide and shopShow as they were.
                    if (null != data && data.getErrorcode() == ErrorCode.SUCCESS) {
                        handlerViewInit(data);
                    }
                }
            }

            @Override
            public void onErrorResponse(String error, boolean alert) {
                LogUtil.i(error);
                // A failed slide request still ends any pull-to-refresh animation.
                mListView.onRefreshComplete();
            }
        });
        Map<String, String> salesParams = new HashMap<String, String>();
        salesParams.put("city", currentCity);
        sendHttpRequest(mSalesUrl, salesParams, new NetUtils.NewResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                progressData(response);
            }

            @Override
            public void onErrorResponse(String error, boolean alert) {

            }
        });

        // Enables pulling from both ends of the list.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        Map<String, String> prilegeParams = new HashMap<String, String>();
        prilegeParams.put("type", "Index");
        prilegeParams.put("city", currentCity);
        sendHttpRequest(ConstantUrl.HUO_DONG, prilegeParams, new NetUtils
                .NewResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                prilegeData = ReolveStoreUtils.reolveStorePrilege(mContext, response);
                // Only a response with data sets the promotion logo and its click target;
                // otherwise the previous image and listener stay.
                if (null != prilegeData.getData()) {
                    ImageUtil.displayImage(prilegeData.getData().getLogoUrl(), img_prilege_in);
                    img_prilege_in.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, PrilegeInfoActivity.class);
                            // prilegeData is read at click time, so the click opens the image URL
                            // from the latest promotion response.
                            intent.putExtra("url", prilegeData.getData().getImgUrl());
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onErrorResponse(String error, boolean alert) {

            }
        });
        // The argument is not read; getDataByPage pages from mPage, which starts at 0.
        getDataByPage(-1);

    }

    /**
     * Latest promotion response, read again when the promotion image is clicked.
     */
    private DataTemplant<PrilegeInfo> prilegeData;

    /**
     * Latest featured-shop response, read again when a featured image is clicked.
     */
    private SalesShops mSalesShops;

    /**
     * 数据初始化
     */
    private void handlerViewInit(DataTempList<Store> data) {
        // A new StoreSlideInit is created for each successful response and kept in mSlid, so
        // changeCityData can remove its handler's message 1 before reloading.
        LogUtil.i(data);
        shopShow.clear();
        // A null store list leaves shopShow empty, and the slide is still rebuilt from it.
        if (null != data.getData().getList())
            shopShow.addAll(data.getData().getList());
        mSlid = new StoreSlideInit();
        mSlid.initSlidePager(mContext, headerView, shopShow);
    }

    /**
     * Configures the title bar for this screen: the city label opens the city picker, the title
     * image opens search, the right button opens the scanner, and the bar's background follows the
     * scroll offset.
     */
    @Override
    protected void initView(View rootView) {
        setActTitle("商铺墙");
        rootView.findViewById(R.id.img_return_top).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.img_return_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the header, so this scrolls back to the top of the slide area.
                mListView.getRefreshableView().setSelection(0);
            }
        });
        txt_title.setVisibility(View.GONE);
        txt_left.setVisibility(View.GONE);
        txt_img_left.setVisibility(View.VISIBLE);
        img_title.setVisibility(View.VISIBLE);
        setActRightBtn(null, R.drawable.saoyisao, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The scan button needs a logged-in user whose isStore value is non-null; the
                // value itself is not checked.
                if (null == App.getCurrentUser() || null == App.getCurrentUser().getIsStore()) {
                    ToastUtils.showToast(mContext, "不是商家无法使用扫一扫功能");
                } else {
                    Intent intent = new Intent(mContext, MipcaActivityCapture.class);
                    startActivity(intent);
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // dy estimates the scrolled distance by assuming every row has the first visible
                // row's height. For example, position 1 with height 300 and top -50 gives 50 + 300
                // = 350.
                int dy = 0;
                if (view.getChildCount() > 0) {
                    View itemView = view.getChildAt(0);
                    int firstVisiblePosition = view.getFirstVisiblePosition();
                    int top = itemView.getTop();
                    dy = -top + itemView.getHeight() * firstVisiblePosition;
                }
                // Below 100 px of scroll the title bar stays transparent; from 100 on it gets
                // main_title_bg.
                int lHeight = 100;
                if (dy < 0) {
                    title_layout.setBackgroundResource(R.color.transparent);
                } else if (dy < lHeight) {
                    int i = (int) ((new Float(dy) / new Float(lHeight)) * 200);
                    title_layout.setBackgroundResource(R.color.transparent);
                } else {
                    title_layout.setBackgroundResource(R.drawable.main_title_bg);
                }

            }
        });
        txt_img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, SelectCityActivity.class);
                startActivityForResult(intent, SELECT_CITY);
            }
        });
        img_title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, SearchProductActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Request code shared by the city label and checkCityisStore; both results arrive in
     * onActivityResult.
     */
    private final int SELECT_CITY = 1;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_CITY:// 选择城市
                    String selectCityName = data.getStringExtra("city");
                    if (null != selectCityName) {
                        // Any name containing 市 or 县 loses its last character, e.g. 大连市 becomes
                        // 大连, which is the suffix-free form changeCityData compares against.
                        if (selectCityName.contains("市") || selectCityName.contains("县"))
                            selectCityName = selectCityName.substring(0, selectCityName.length() - 1);
                        changeCityData(selectCityName);
                    }
                    break;
                default:
                    break;
            }
        }
        // super is called for every result, whether handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //请求数据
    private void changeCityData(String city) {
        // Switches every view to the given suffix-free city. Paging state is reset first, so the
        // new city's pages start from an empty list at page 0.
        mListView.getRefreshableView().setSelection(0);
        mList.clear();
        storeDistances.clear();
        mPage = 0;
        // currentCity is rebuilt from the location, defaulting to 沈阳市, and trimmed the same way as
        // the chosen name, so a location of 沈阳市 and a choice of 沈阳 compare equal.
        if (null != App.getmLocation())
            currentCity = App.getmLocation().getCity();
        if (null == currentCity)
            currentCity = "沈阳市";
        // Removes the old slide's pending message 1 before a new StoreSlideInit replaces it.
        if (null != mSlid)
            mSlid.handler.removeMessages(1);
        if (currentCity.contains("市") || currentCity.contains("县"))
            currentCity = currentCity.substring(0, currentCity.length() - 1);
        // Choosing the located city pages by coordinates under the title 附近商家; any other city
        // pages by name under its own name.
        if (city.equals(currentCity)) {
            txt_store_title.setText("附近商家");
            selectTag = 0;
        } else {
            txt_store_title.setText(city);
            selectTag = 1;
        }
        // The label and selectTag must be set before getDataByPage, which reads both to build
        // switchUrl.
        txt_left.setText(city);
        txt_img_left.setText(city);
        getDataByPage(-1);
        Map<String, String> params = new HashMap<String, String>();
        params.put("city", city);
        sendHttpRequest(url, params, new NetUtils.NewResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                if (!TextUtils.isEmpty(response)) {
                    data = ReolveStoreUtils.reolveStoreList(mContext, response);
                    if (null != data && data.getErrorcode() == ErrorCode.SUCCESS) {
                        handlerViewInit(data);
                    }

                }
            }

            @Override
            public void onErrorResponse(String error, boolean alert) {
                LogUtil.i(error);
                mListView.onRefreshComplete();
            }
        });
        Map<String, String> salesParams = new HashMap<String, String>();
        // Shown before the featured-shop request and dismissed only on its success.
        mProgress.showProgress(mContext, "获取数据失败，请检查网络后重试");
        salesParams.put("city", city);
        sendHttpRequest(mSalesUrl, salesParams, new NetUtils.NewResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                progressData(response);
                mProgress.dismissProgress(mContext);
            }

            @Override
            public void onErrorResponse(String error, boolean alert) {

            }
        });


        Map<String, String> prilegeParams = new HashMap<String, String>();
        prilegeParams.put("type", "Index");
        prilegeParams.put("city", city);
        sendHttpRequest(ConstantUrl.HUO_DONG, prilegeParams, new NetUtils
                .NewResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                prilegeData = ReolveStoreUtils.reolveStorePrilege(mContext, response);
                if (null != prilegeData.getData()) {
                    ImageUtil.displayImage(prilegeData.getData().getLogoUrl(), img_prilege_in);
                    img_prilege_in.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, PrilegeInfoActivity.class);
                            intent.putExtra("url", prilegeData.getData().getImgUrl());
                            startActivity(intent);
                        }
                    });
                } else {
                    // Unlike loadData, a response with no promotion clears the image and its
                    // click.
                    ImageUtil.displayImage("", img_prilege_in);
                    img_prilege_in.setOnClickListener(null);
                }
            }

            @Override
            public void onErrorResponse(String error, boolean alert) {

            }
        });
    }

    /**
     * Asks whether to switch to the located city. Confirming passes its name without the last
     * character to changeCityData; cancelling keeps the previous city with selectTag 1.
     */
    private void toSwitchCity() {
        if (null != mLocation) {
            DialogDefault dialog = new DialogDefault(mContext);
            dialog.setTitle("提示");
            dialog.setContent("当前定位城市为" + mLocation.getCity() + ",是否切换为当前定位城市");
            dialog.setOnDialogClickListener(new DialogDefault.OnDialogClickListener() {

                @Override
                public void onOKClick() {
                    changeCityData(mLocation.getCity().substring(0, mLocation.getCity().length() - 1));
                }

                @Override
                public void onCancelClick() {
                }
            });
            dialog.show();
        }
    }

    /**
     * Parses the featured-shop response with Gson and either fills all five image slots or blanks
     * all five.
     */
    private void progressData(String response) {
        Gson gson = new Gson();
        mSalesShops = gson.fromJson(response, SalesShops.class);
        // Fewer than five shops blanks every slot rather than filling some; with more than five,
        // only the first five are shown.
        if (null == mSalesShops.getData() || null == mSalesShops.getData().getList() || mSalesShops.getData()
                .getList().size() < (mSalesShopsImg.length)) {
            for (int i = 0; i < mSalesShopsImg.length; i++) {
                ImageUtil.displayImage("", mSalesShopsImg[i]);
                mSalesShopsImg[i].setOnClickListener(null);
            }
        } else {
            for (int i = 0; i < mSalesShopsImg.length; i++) {
                ImageUtil.cleanCache();
                ImageUtil.displayImage(mSalesShops.getData().getList().get(i).getImgUrl(), mSalesShopsImg[i]);
                // The index tag lets each click look up its shop in mSalesShops at click time, so
                // clicks follow the latest parsed response.
                mSalesShopsImg[i].setTag(i);
                mSalesShopsImg[i].setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (null != v.getTag()) {
                            int index = (Integer) v.getTag();
                            Intent intent = new Intent(mContext, StoreMainActivity.class);
                            intent.putExtra("storeId", mSalesShops.getData().getList().get(index).getShopId());
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void getDataByPage(int page) {
        // The location is re-read on every page, so a fix that arrives later switches the nearby
        // list to coordinates.
        mLocation = App.getmLocation();
        // mRefreshFlag 1 restarts paging, clearing the list and its distances and setting the page
        // back to 0 before the URL is built.
        if (mRefreshFlag == 1) {
            mPage = 0;
            mList.clear();
            storeDistances.clear();
        }
        // Coordinates are used only when selectTag is 0 and a location exists; otherwise the
        // label's city name selects the area list.
        if (selectTag == 0 && null != mLocation) {
            switchUrl = ConstantUrl.sales_Shops_list(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()),
                    mPage);
        } else {
            switchUrl = ConstantUrl.area_Shops_list(txt_img_left.getText().toString(), mPage);
        }
        getMyDataByPage();
    }

    /**
     * Set by each id-list response and read later by getNearStoreInfo's callback to append that
     * page's distances.
     */
    NewStore mNewStore;

    /**
     * Two-stage page load: a Volley GET on switchUrl returns store ids with distances, then
     * getNearStoreInfo posts those ids to STORE_WALL_LIST for the full records.
     */
    private void getMyDataByPage() {
        mProgress.showProgress(mContext, "获取数据失败，请检查网络后重试");
        if (null != mLocation) {
            StringRequest mStringRequest = new StringRequest
                    (switchUrl, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The refresh animation ends as soon as the id list arrives, before
                            // the store records are fetched.
                            mListView.onRefreshComplete();
                            mNewStore = ReolveUtils.reolveMainStore(mContext, response);
                            // An unparsable response ends the load with a toast, and the page
                            // number stays unchanged.
                            if (null == mNewStore) {
                                ToastUtils.showToast(mContext, "市场哥哥正在努力跑商铺,敬请期待");
                                mProgress.dismissProgress(mContext);
                                return;
                            } else if (mNewStore.getContents().size() < 1) {
                                // An empty page shows the same toast but still continues, sending
                                // an empty id string.
                                ToastUtils.showToast(mContext, "市场哥哥正在努力跑商铺,敬请期待");
                                mProgress.dismissProgress(mContext);
                            }
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < mNewStore.getContents().size(); i++) {
                                // The comma is left out only at index getSize()-1; with ids 7, 9
                                // and 12 and a size of 3 the string is 7,9,12.
                                if (i == mNewStore.getSize() - 1) {
                                    sb.append(mNewStore.getContents().get(i).getStoreId());
                                } else {
                                    sb.append(mNewStore.getContents().get(i).getStoreId() + ",");
                                }
                            }
                            getNearStoreInfo(sb.toString());

                        }

                        private void getNearStoreInfo(String mStoreIds) {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("ids", mStoreIds);
                            NetUtils.getJsonString(mContext, ConstantUrl.STORE_WALL_LIST, params,
                                    new NetUtils.NewResponseListener() {

                                        @Override
                                        public void onSuccessResponse(String response) {
                                            mProgress.dismissProgress(mContext);
                                            DataTemplant<List<Store>> reolveStoreList = ReolveStoreUtils
                                                    .reolveStoreWallList(mContext, response);
                                            // Records are appended, not replaced, so pages
                                            // accumulate until a refresh or a city change clears
                                            // mList.
                                            mList.addAll(reolveStoreList.getData());
                                            if (mList.size() > 1) {
                                                // Distances are appended only once mList holds more
                                                // than one store, in the same page order as the
                                                // records.
                                                storeDistances.addAll(mNewStore.getContents());
                                                ((MainSotreNewAdapter) mAdapter).setDis(storeDistances);
                                            }
                                            // The page advances only here, after records have been
                                            // added.
                                            mPage++;
                                            // Scrolls to the first row of the new page: 20 stores
                                            // before and 10 added gives 30 - 10 = 20.
                                            mListView.getRefreshableView().setSelection(mList.size() - reolveStoreList
                                                    .getData().size());
                                        }

                                        @Override
                                        public void onErrorResponse(String error, boolean alert) {
                                            Log.e("TAG", "获取商家失败");
                                        }
                                    });
                        }
                    }, null);
            // mRequestQueue is created in loadData, so loadData must have run before any page
            // request.
            mRequestQueue.add(mStringRequest);
            mRequestQueue.getCache().clear();
        } else {
            // Without a location no request is sent; once App reports one, the method calls itself
            // again and takes the branch above with the switchUrl already built.
            mLocation = App.getmLocation();
            if (null == mLocation) {
                ToastUtils.showToast(mContext, "定位失败,请检查您的GPS");
            } else {
                getMyDataByPage();
            }
        }


    }

    /**
     * Adds nothing to the base class's resume handling.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}
