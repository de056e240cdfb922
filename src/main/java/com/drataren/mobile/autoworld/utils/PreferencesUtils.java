/*
 * Reads and writes string, boolean and int values in one private preferences file named autoworld.
 * Each setter calls commit, which writes to disk before returning. Getters fall back to false and
 * 0 when a key is missing.
 */
package com.drataren.mobile.autoworld.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置 (SharedPreferences)
 */
public class PreferencesUtils {
	private static final String NAME = "autoworld";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 未保存时返回 ""
	 */
	public static String getPreferences(Context context, String key) {
		return sp(context).getString(key, "");
	}

	public static void setPreferences(Context context, String key, String value) {
		sp(context).edit().putString(key, value).commit();
	}

	public static boolean getBooleanPreferences(Context context, String key) {
		return sp(context).getBoolean(key, false);
	}

	public static void setBooleanPreferences(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).commit();
	}

	public static int getIntPreferences(Context context, String key) {
		// Reading a key stored under another type throws ClassCastException, e.g.
		// getIntPreferences on a key written with setPreferences.
		return sp(context).getInt(key, 0);
	}

	public static void setIntPreferences(Context context, String key, int value) {
		sp(context).edit().putInt(key, value).commit();
	}
}
