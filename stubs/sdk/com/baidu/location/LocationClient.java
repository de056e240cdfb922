// Stand-in for Baidu location SDK's LocationClient: the device fix comes from system properties
// autoworld.lat / autoworld.lng (and autoworld.city, autoworld.province, autoworld.address); without autoworld.lat there is no fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	LocationClientOption option = new LocationClientOption();
	private boolean mStarted;

	private final Runnable mLocate = new Runnable() {
		@Override
		public void run() {
			if (!mStarted)
				return;
			BDLocation location = readFix();
			// With no fix, no listener is called, whereas the SDK still calls back with an error
			// location type.
			if (location == null)
				return;
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners))
				listener.onReceiveLocation(location);
		}
	};

	public LocationClient(Context context) {
	}

	/**
	 * The option is stored but nothing here reads it, so mode, scan span and coordinate type
	 * change nothing, unlike the SDK.
	 */
	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!mListeners.contains(listener))
			mListeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		mListeners.remove(listener);
	}

	/** 每次 start 交付一次定位(已启动时亦然，代替 SDK 的周期定位) */
	public void start() {
		mStarted = true;
		mHandler.removeCallbacks(mLocate);
		mHandler.post(mLocate);
	}

	public void stop() {
		mStarted = false;
		mHandler.removeCallbacks(mLocate);
	}

	public boolean isStarted() {
		return mStarted;
	}

	private static BDLocation readFix() {
		String lat = System.getProperty("autoworld.lat");
		if (lat == null)
			return null;
		BDLocation location = new BDLocation();
		location.setLatitude(Double.parseDouble(lat));
		location.setLongitude(Double.parseDouble(System.getProperty("autoworld.lng", "0")));
		location.setLocType(BDLocation.TypeNetWorkLocation);
		location.city = System.getProperty("autoworld.city");
		location.province = System.getProperty("autoworld.province");
		location.addrStr = System.getProperty("autoworld.address");
		return location;
	}
}
