/*
 * Shows a Baidu street-level panorama at a store's position, which arrives as a
 * "longitude,latitude" string in the "location" extra. initViews binds the view, reads the extra
 * and configures the view. The activity's pause, resume and destroy are forwarded to the view.
 */
package com.drataren.mobile.autoworld.activity;

import android.util.Log;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.baidu.mapapi.model.LatLng;
import com.drataren.mobile.autoworld.R;

/*****************************
 *功  能: 商家实拍图
 ******************************/
public class PanoramaActivity extends BaseActivity<String> {
    private PanoramaView mPanoView;
    /**
     * Expected format is "longitude,latitude", comma-separated.
     */
    private String mStoreLocation;// 商家经纬度

    /**
     * 该方法用于配置PanoramaView
     */
    private void setPanoramaData() {
        // 显示底部的黑色连接条
        mPanoView.setShowTopoLink(true);
        // 设置全景图显示的清晰度
        mPanoView.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionHigh);
        // 设置PanoramaView的监听器
        mPanoView.setPanoramaViewListener(new PanoramaViewListener() {
            // 全景图开始加载
            @Override
            public void onLoadPanoramaBegin() {
                Log.i("TAG", "onLoadPanoramaStart...");
            }

            // 全景图加载结束
            @Override
            public void onLoadPanoramaEnd(String json) {
                Log.i("TAG", "onLoadPanoramaEnd : " + json);
            }

            // 全景图加载失败
            @Override
            public void onLoadPanoramaError(String error) {
                Log.i("TAG", "onLoadPanoramaError : " + error);
            }
        });
        // Without the extra, the view is configured but no panorama position is set.
        if(mStoreLocation!=null){
            String[] location=mStoreLocation.split(",");
            // Index 1 is latitude and index 0 is longitude; "113.26,23.13" gives latitude 23.13
            // and longitude 113.26.
            LatLng mLocation = new LatLng(Double.parseDouble(location[1]),Double.parseDouble(location[0]));//商家所在的经纬度
            // setPanorama takes longitude first, then latitude.
            mPanoView.setPanorama(mLocation.longitude, mLocation.latitude);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_panorama;
    }

    @Override
    protected void initViews() {
        mPanoView = (PanoramaView) findViewById(R.id.panorama);
        mStoreLocation = getIntent().getStringExtra("location");
        setPanoramaData();
        setActTitle("商家全景图");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the activity's pause and resume so the panorama view follows the lifecycle.
        mPanoView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPanoView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the panorama view before the base class finishes its own teardown.
        mPanoView.destroy();
        super.onDestroy();
    }

}
