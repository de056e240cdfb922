package com.drataren.mobile.autoworld.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务：包装百度 LocationClient
 */
public class MapLocationServices {
	private final LocationClient client;

	public MapLocationServices(Context context) {
		client = new LocationClient(context);
		client.setLocOption(getDefaultLocationClientOption());
	}

	public boolean registerListener(BDLocationListener listener) {
		if (listener == null)
			return false;
		client.registerLocationListener(listener);
		return true;
	}

	public void unregisterListener(BDLocationListener listener) {
		if (listener != null)
			client.unRegisterLocationListener(listener);
	}

	public boolean setLocationOption(LocationClientOption option) {
		if (option == null)
			return false;
		if (client.isStarted())
			client.stop();
		client.setLocOption(option);
		return true;
	}

	/**
	 * 默认参数：高精度、bd09ll 坐标、只定位一次
	 */
	public LocationClientOption getDefaultLocationClientOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(0);
		return option;
	}

	public void start() {
		client.start();
	}

	public void stop() {
		client.stop();
	}
}
