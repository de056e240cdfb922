// Stand-in for Baidu navigation SDK's BaiduNaviManager: the engine starts, its licence check refuses the key, and a route with a start and an end is handed to the navigator.
package com.baidu.navisdk.adapter;

import android.app.Activity;

import java.util.List;

public class BaiduNaviManager {
	private static final BaiduNaviManager sInstance = new BaiduNaviManager();

	public static BaiduNaviManager getInstance() {
		return sInstance;
	}

	/** ttsCallback: SDK 的外部语音回调，可为 null */
	public void init(Activity activity, String sdcardRootPath, String appFolderName, NaviInitListener listener, Object ttsCallback) {
		listener.initStart();
		listener.onAuthResult(1, "key校验失败");
		listener.initSuccess();
	}

	public void launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav, RoutePlanListener listener) {
		if (nodes == null || nodes.size() < 2)
			listener.onRoutePlanFailed();
		else
			listener.onJumpToNavigator();
	}

	public interface NaviInitListener {
		void onAuthResult(int status, String msg);

		void initStart();

		void initSuccess();

		void initFailed();
	}

	public interface RoutePlanListener {
		void onJumpToNavigator();

		void onRoutePlanFailed();
	}
}
