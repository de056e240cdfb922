/*
 * Logs any object under one fixed tag at info, error or verbose level, turning null into the text
 * "null"; setting the public DEBUG flag to false silences every call.
 */
package com.drataren.mobile.autoworld.utils;

import android.util.Log;

/**
 * 日志工具，任意对象按 String.valueOf 输出
 */
public class LogUtil {
	private static final String TAG = "autoworld";
	public static boolean DEBUG = true;

	public static void i(Object msg) {
		if (DEBUG)
			Log.i(TAG, String.valueOf(msg));
	}

	public static void e(Object msg) {
		if (DEBUG)
			Log.e(TAG, String.valueOf(msg));
	}

	public static void v(Object msg) {
		if (DEBUG)
			Log.v(TAG, String.valueOf(msg));
	}
}
