/*
 * Shows a long or short toast, doing nothing when the context is null.
 */
package com.drataren.mobile.autoworld.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void showToast(Context context, String msg) {
		if (context != null)
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public static void shortToast(Context context, String msg) {
		if (context != null)
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
