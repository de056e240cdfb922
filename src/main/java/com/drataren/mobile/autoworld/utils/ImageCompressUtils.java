/*
 * Passes an image path and the cache subfolder compress to BitmapScale.compressTo, and can delete
 * the files left in that folder.
 */
package com.drataren.mobile.autoworld.utils;

import com.drataren.mobile.autoworld.app.App;

import java.io.File;

/**
 * 上传前压缩图片，副本放在缓存目录 compress/
 */
public class ImageCompressUtils {

	private static File cacheDir() {
		return new File(App.appContext.getCacheDir(), "compress");
	}

	public static String getNewBitPath(String path) {
		return BitmapScale.compressTo(path, cacheDir());
	}

	public static void deleteCachFile() {
		File[] files = cacheDir().listFiles();
		// listFiles gives null when the folder does not exist, leaving nothing to delete.
		if (files == null)
			return;
		for (File f : files) {
			f.delete();
		}
	}
}
