// Stand-in for Baidu map SDK's MapView: a frame with the map surface, logo, zoom and scale controls; it draws no tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ZoomControls;

public class MapView extends FrameLayout {
	private final BaiduMap mMap = new BaiduMap();
	private final View mScale;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 子视图顺序同 SDK: 0 地图, 1 logo, 2 缩放键, 3 比例尺
		addView(new View(context));
		addView(new ImageView(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
		addView(new ZoomControls(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
		mScale = new View(context);
		addView(mScale, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
	}

	public BaiduMap getMap() {
		return mMap;
	}

	public void showScaleControl(boolean show) {
		mScale.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
