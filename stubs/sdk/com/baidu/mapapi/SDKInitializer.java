// Stand-in for Baidu map SDK's SDKInitializer (no native engine to load).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
