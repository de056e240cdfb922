/*
 * Wraps the Universal Image Loader singleton: initImageLoader must run once before displayImage or
 * cleanCache do anything, since both return early while the loader is not initialised. One shared
 * options object serves both as the loader's default and for each display call. It caches in
 * memory and on disk, honours EXIF orientation and decodes as RGB_565.
 */
package com.drataren.mobile.autoworld.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * 网络图片加载 (Universal Image Loader)
 */
public class ImageUtil {

	private static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(options)
				.build();
		ImageLoader.getInstance().init(config);
	}

	public static void displayImage(String url, ImageView imageView) {
		if (imageView == null || !ImageLoader.getInstance().isInited())
			return;
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	/**
	 * 清除内存和磁盘缓存
	 */
	public static void cleanCache() {
		if (!ImageLoader.getInstance().isInited())
			return;
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}
}
