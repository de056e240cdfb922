/*
 * Starts the system package installer for a named APK file, logging instead of failing when the
 * file is absent or the activity cannot be started.
 */
package com.drataren.mobile.autoworld.version;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.drataren.mobile.autoworld.utils.LogUtil;

import java.io.File;

public class ApkUtils {

	/**
	 * 安装 UpdateManager 下载到 /sdcard/qunyihiu/ 的 APK
	 */
	public static void setup(Context context, String fileName) {
		File file = new File(Environment.getExternalStorageDirectory() + "/qunyihiu", fileName);
		if (!file.exists()) {
			LogUtil.e("apk not found: " + file);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK lets a non-activity context, such as the application, start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (RuntimeException e) {
			// file:// 地址在 Android 7+ 上会被拒绝
			LogUtil.e("install failed: " + e);
		}
	}
}
