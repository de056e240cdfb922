/*
 * Shows stores near the user or in a chosen area of the user's city, filtered by the "tag" extra
 * that also titles the screen. setViewData reads mLocation, which only getMyLocation assigns. It
 * trims the city name, fills the area list from a bundled city JSON and loads the first page of
 * nearby stores. Tapping an area resets the paging state and reloads stores for that area.
 * Scrolling to the bottom fetches the next page for the current selection. Both kinds of request
 * end in setNetData, which either starts a new list or appends to the existing one.
 */
package com.drataren.mobile.autoworld.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.adapter.AreaAdapter;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.ChinaCityBean;
import com.drataren.mobile.autoworld.bean.NewStore;
import com.drataren.mobile.autoworld.bean.StoreSwitchCity;
import com.drataren.mobile.autoworld.constant.ConstantResultCode;
import com.drataren.mobile.autoworld.constant.ConstantUrl;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.utils.AssetsUtils;
import com.drataren.mobile.autoworld.utils.FileHelper;
import com.drataren.mobile.autoworld.utils.GsonUtils;
import com.drataren.mobile.autoworld.utils.ToastUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.ArrayList;
import java.util.List;

/***************************************************************************
 *  功能：附近商家
 * **************************************************************************/
public class NearbyStoreActivity extends LoadActivity<String> {

    private BDLocation mLocation;
    private LinearLayout ll_city_switch;
    private ListView lv_city_info;
    private List<StoreSwitchCity> mSwitchCity;
    private List<String> mArea;
    private AreaAdapter mAreaAdapter;
    private ListView lv_store_info;
    private List<NewStore.ContentsEntity> mStoreList;
    private TextView txt_current_city;
    /**
     * Page index for the current selection; area taps reset it to 0 and scrolling to the bottom
     * increments it.
     */
    private int mPager;
    private com.drataren.mobile.autoworld.adapter.NearStoreAdapter mStoreAdapter;
    /**
     * Static, so the selected area outlives this instance; onDestroy clears it so a new screen
     * starts on nearby stores.
     */
    public static String currentValue;
    /**
     * Row currently highlighted in the area list, so the next tap can clear its background.
     */
    public View preCityVIew;
    private LatLng mCoord;
    //网络队列
    private RequestQueue mqueus;
    //标记城市区域是否存在
    boolean cityIsExist;
    private String tags;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nearby_store;
    }

    @Override
    protected void initViews() {
       initView();
        setViewData();
        // The right button opens the map with the same tag filter.
        setActRightBtn(null,R.drawable.icon_dw, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,MapActivity.class);
                intent.putExtra("tag",tags);
                startActivity(intent);
            }
        });
    }

    private void setViewData() {
        // The tag is the screen title and also a filter in every store query sent from here.
        tags=getIntent().getStringExtra("tag");
        setActTitle(tags);
       if(mLocation==null){
           ToastUtils.showToast(mContext,"定位失败..");
       }
        else{
           String city=mLocation.getCity();
           // Only a trailing "市" is removed, so the name matches the bundled city names; for
           // example "广州市" becomes "广州".
           if(mLocation.getCity()!=null&&mLocation.getCity().contains("市")){
               city=city.substring(0,city.length()-1);
               Log.e("TAG",city+"截取后");
           }
           checkCityArea(city);
           txt_current_city.setText(city);

           // Re-reads the location from App into a local, and the nearby query uses these
           // coordinates.
           BDLocation mLocation= App.getmLocation();
           if(mLocation!=null){
               mCoord = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
               // The nearby list starts at page 0. mCoord is kept for later pages.
               checkNearByStore(mCoord,0);
           }else{
               ToastUtils.showToast(mContext,"获取定位信息失败");
           }
          ll_city_switch.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  FileHelper fh=new FileHelper(mContext);
                  fh.writeSDFile("点击城市","qun.txt");
                    Intent intent=new Intent(mContext,ChooseProvinceActivity.class);
                  intent.putExtra("type",1);//标注类型
                  // The picked city comes back in onActivityResult under CHOOSE_PROVINCE.
                  startActivityForResult(intent,ConstantResultCode.CHOOSE_PROVINCE);
                  fh.writeSDFile("完成点击城市","qun.txt");
              }
          });
       }

    }

    private void checkNearByStore(LatLng location, int page) {

        // The URL carries the coordinates, page and tag. Errors are ignored, so the list stays as
        // it is.
        NetUtils.getJsonByGetString(mContext, ConstantUrl.sales_Shops_list(location,page,tags), new NetUtils.NewResponseListener() {
            @Override
            public void onSuccessResponse(String json) {
                NewStore mStore = ReolveUtils.reolveMainStore(mContext,json);
                Log.e("TAG","near"+json);
                setNetData(mStore);
            }

            @Override
            public void onErrorResponse(String msg, boolean alert) {

            }
        });

    }

    /**
     * Null mStoreList means "start over". The response's list becomes the backing list and gets a
     * new adapter. If that response has no contents, mStoreList stays null, and the next response
     * is again treated as a first page.
     */
    private void setNetData(NewStore mStore) {
        if(mStoreList==null){
            mStoreList = mStore.getContents();
          if(mStoreList!=null){
              mStoreAdapter = new com.drataren.mobile.autoworld.adapter.NearStoreAdapter(mContext, mStoreList);
              lv_store_info.setAdapter(mStoreAdapter);
          }
        }
        else{
            // On a later page, an empty or missing result only shows the "no more data" toast, and
            // existing rows stay.
            if(mStore.getContents()==null||mStore.getContents().size()<1){
                ToastUtils.showToast(mContext,"没有更多数据了");
            }else{
                // Appends into the list the adapter already holds, so notifying is enough to show
                // the new rows.
                mStoreList.addAll(mStore.getContents());
                mStoreAdapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * Searches the parsed province list city by city and uses the first city whose name equals the
     * trimmed name.
     */
    private void checkCityArea(String city) {
        String mCityJson= AssetsUtils.getFromAsset(mContext,"cityInfo.json");
        List<ChinaCityBean>mCityList= GsonUtils.parserJsonToArrayBeans(mCityJson,ChinaCityBean.class);
        for(int i=0;i<mCityList.size();i++){
            List<ChinaCityBean.CityBean> mCityBea=mCityList.get(i).getCity();
           for(int j=0;j<mCityBea.size();j++){
                if(mCityBea.get(j).getName().equals(city)){
                    cityIsExist=true;
                  // Row 0 is always the "附近商家" entry, so tapping it switches back to
                  // coordinate-based results.
                  mArea=mCityBea.get(j).getArea();
                    mArea.add(0,"附近商家");
                    mAreaAdapter=new AreaAdapter(mContext,mArea);
                    lv_city_info.setAdapter(mAreaAdapter);
                    return;

                }

            }

    }
       // If no city matches, the list holds only the nearby entry.
       if(!cityIsExist){
           cityIsExist=false;
          mArea=new ArrayList<>();
           mArea.add(0,"附近商家");
           mAreaAdapter=new AreaAdapter(mContext,mArea);
           lv_city_info.setAdapter(mAreaAdapter);
      }

    }

    private void getMyLocation() {
        mLocation = App.getmLocation();

    }


    @Override
    protected void initData() {
        getMyLocation();
    }

    @Override
    public void onErrorResponse(String msg, boolean alert) {
        super.onErrorResponse(msg, alert);
        Log.e("TAG",msg);
    }

    @Override
    protected void onSuccess(String json) {

    }



    /**
     * A picked city replaces the area rows, with the nearby entry prepended. The store list and
     * currentValue are not reloaded here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case ConstantResultCode.CHOOSE_PROVINCE:
                    ChinaCityBean.CityBean city= (ChinaCityBean.CityBean) data.getSerializableExtra("city");
                    if(city!=null) {
                        txt_current_city.setText(city.getName());
                        mArea = city.getArea();
                        mArea.add(0, "附近商家");
                        mAreaAdapter = new AreaAdapter(mContext, mArea);
                        lv_city_info.setAdapter(mAreaAdapter);
                    }
                    break;

            }
        }
    }

    @Override
    protected void onReolve(String json) {

    }

    private void initView() {
        ll_city_switch = (LinearLayout) findViewById(R.id.ll_city_switch);
        lv_city_info = (ListView) findViewById(R.id.lv_city_info);
        lv_store_info = (ListView) findViewById(R.id.lv_store_info);
        txt_current_city = (TextView) findViewById(R.id.txt_current_city);
        //单击区域时加载该区域的商家
        lv_city_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing these makes the next setNetData call build a fresh list and adapter
                // instead of appending to the old area's results.
                mPager=0;
                mStoreAdapter=null;
                mStoreList=null;
                if(("附近商家").equals(currentValue)){
                    // While nearby is selected, the first visible row is treated as the
                    // highlighted one, so its background is cleared when another area is picked.
                    preCityVIew=parent.getChildAt(0);
                }
                view.setBackgroundResource(R.color.white);
                TextView  mView= (TextView) view.findViewById(R.id.txt_area);
                if(preCityVIew!=null&&!preCityVIew.equals(view)){
                    preCityVIew.setBackgroundResource(R.color.transparent);
                }
                // The request uses the tapped row's text, but currentValue comes from mArea at the
                // same position.
                getAreaStoreFromNet(mView.getText().toString(),mPager);
                currentValue=mArea.get(position);
                preCityVIew=view;
            }
        });
        //滑到底部加载
        lv_store_info.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState){
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Loads the next page only when the idle list shows its last row. For
                        // example, with 20 rows, last visible position 19 triggers page mPager+1.
                        if(view.getLastVisiblePosition()==view.getCount()-1){
                            mPager++;
                            // No selection yet, or the nearby entry, pages by coordinates. Any
                            // other value pages by area name.
                            if(currentValue==null||("附近商家").equals(currentValue)){
                                checkNearByStore(mCoord,mPager);
                            }else{
                                getAreaStoreFromNet(currentValue,mPager);
                            }
                        }
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        lv_store_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(mContext, StoreMainActivity.class);
                // position indexes the shown adapter, which keeps the old rows while a tapped
                // area's page is on its way; the list has no header rows.
                intent.putExtra("storeId",((NewStore.ContentsEntity) parent.getItemAtPosition(position)).getStoreId());
                startActivity(intent);
            }
        });
    }

    private void getAreaStoreFromNet(String area,int page) {
        // The nearby entry ignores page and always requests page 0; scroll paging for nearby calls
        // checkNearByStore directly.
        if(area.equals("附近商家")){
            checkNearByStore(mCoord,0);
        }else{

            NetUtils.getJsonByGetString(mContext, ConstantUrl.area_Shops_list(area, page,tags), new NetUtils.NewResponseListener() {
                @Override
                public void onSuccessResponse(String json) {
                   NewStore mStore = ReolveUtils.reolveMainStore(mContext,json);
                    setNetData(mStore);
                }

                @Override
                public void onErrorResponse(String msg, boolean alert) {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentValue=null;
    }
}
