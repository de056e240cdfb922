/*
 * Opens the system gallery at once and, when a picture is chosen, adds its file path as
 * "image_path" to the launching intent and returns that intent, so the caller's own extras come
 * back too. When no readable path can be found, the picture is copied into the cache directory.
 * Any failure ends with RESULT_CANCELED.
 */
package com.drataren.mobile.autoworld.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.drataren.mobile.autoworld.bean.UserBean;
import com.drataren.mobile.autoworld.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 单图选择：打开系统图库，返回图片的绝对路径 "image_path"（启动时的 flag/user 原样带回）
 */
public class SelectImageActivity extends Activity {
	private static final int PICK = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs only on a first start, so a recreated screen does not open a second gallery.
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String path = null;
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			path = getPath(data.getData());
		}
		// A cancelled picker, an empty result and a failed copy all end here as RESULT_CANCELED.
		if (path == null) {
			setResult(RESULT_CANCELED);
		} else {
			Intent result = getIntent().putExtra("image_path", path);
			UserBean user = (UserBean) result.getSerializableExtra("user");
			int flag = result.getIntExtra("flag", -1);
			// Stores the path in the user's car image slot named by "flag" only when that index is
			// inside the array. With flag 2 and three slots, slot 2 is set; a missing flag reads
			// as -1 and changes nothing.
			if (user != null && user.getCar_img_load() != null && flag >= 0 && flag < user.getCar_img_load().length) {
				user.getCar_img_load()[flag] = path;
				result.putExtra("user", user);
			}
			setResult(RESULT_OK, result);
		}
		finish();
	}

	/** 图库Uri转文件路径，取不到路径时复制到缓存目录 */
	private String getPath(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		// The DATA column can be null or point at a file this app cannot read; in either case the
		// content is copied instead.
		if (path != null && new File(path).canRead()) {
			return path;
		}
		// The current time in the name gives each copy its own file.
		File file = new File(getCacheDir(), "select_" + System.currentTimeMillis() + ".jpg");
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			out.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			LogUtil.e(e);
			return null;
		}
	}
}
