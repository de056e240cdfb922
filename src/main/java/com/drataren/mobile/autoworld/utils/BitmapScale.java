package com.drataren.mobile.autoworld.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缩放压缩：长边不超过 MAX_SIDE，JPEG 质量 80
 */
public class BitmapScale {
	private static final int MAX_SIDE = 1280;

	/**
	 * 把 srcPath 压缩到 dir 目录，返回新文件路径；失败时返回原路径
	 */
	public static String compress(Activity context, String srcPath, String dir) {
		return compressTo(srcPath, new File(dir));
	}

	static String compressTo(String srcPath, File dir) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, opts);
		int side = Math.max(opts.outWidth, opts.outHeight);
		if (side <= 0)
			return srcPath;
		int sample = 1;
		while (side / sample > MAX_SIDE) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
		if (bitmap == null)
			return srcPath;
		dir.mkdirs();
		File out = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(out);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			return out.getAbsolutePath();
		} catch (IOException e) {
			LogUtil.e("compress " + e);
			return srcPath;
		} finally {
			bitmap.recycle();
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
