/*
 * Wraps camera capture, image cropping, media-store lookup and PNG saving around one
 * external-storage folder. cameraMethod asks the camera app to write to a fixed file in that
 * folder. onActivityResult later reads that same file, adds it to the media store and compresses
 * it, so each capture overwrites the last. startPhotoZoom uses getUriByFile to turn a path into a
 * media content URI before launching the crop screen, and saveMyBitmap writes into the folder
 * getAllPath returns.
 */
package com.drataren.mobile.autoworld.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.drataren.mobile.autoworld.constant.ConstantResultCode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraUtils {

	public static final int RESULT_CAPTURE_IMAGE = 99999;

	private static String localTempImgDir = "autoworld";
	private static String localTempImgFileName = "aaa.jpg";

	public static void cameraMethod(Activity context) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				File dir = new File(Environment.getExternalStorageDirectory()+"/"+localTempImgDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File file = new File(dir, localTempImgFileName);
				Uri imageUri = Uri.fromFile(file);
				cameraIntent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				// The result comes back with request code RESULT_CAPTURE_IMAGE, which
				// onActivityResult matches to find the captured file.
				context.startActivityForResult(cameraIntent, RESULT_CAPTURE_IMAGE);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(context, "没有找到储存目录", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(context, "没有储存卡", Toast.LENGTH_LONG).show();
		}

	}

	protected String onActivityResult(Activity context, int requestCode, int resultCode, Intent intent) {
		String url = "";
		// Returns an empty string for a cancelled capture, an unmatched request code, or a
		// FileNotFoundException from the media-store insert.
		if (resultCode != Activity.RESULT_OK) {
			return url;
		}
		switch (requestCode) {
			case RESULT_CAPTURE_IMAGE:{
				File file = new File(Environment.getExternalStorageDirectory()+"/"+localTempImgDir+"/"+localTempImgFileName);
				final String path = file.getAbsolutePath();
				try {
					String inserted = MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), null,
							null);
					Uri originalUri = inserted == null ? null : Uri.parse(inserted);
					LogUtil.i("" + originalUri);
					// The returned url is whatever BitmapScale.compress produces from the captured
					// file, written into the same folder.
					url = BitmapScale.compress(context, path,Environment.getExternalStorageDirectory()+"/"+localTempImgDir);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				break;
			}
		}
		return url;
	}

	public static void startPhotoZoom(Activity act, String file, int size) {
		LogUtil.i("选择图片地址===="+file);
		Intent intent = new Intent("com.android.camera.action.CROP");
		// Null when the path has no media-store row, and then the crop intent is sent without a
		// data URI.
		Uri uri = getUriByFile(act, file);
		LogUtil.i("选择图片uri===="+uri);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		// Asks the crop activity to return the cropped bitmap in the result intent, at the 1:1
		// ratio set above, so size 300 gives 300x300.
		intent.putExtra("return-data", true);

		act.startActivityForResult(intent, ConstantResultCode.PHOTO_REQUEST_CUT);
	}

	public static Uri getUriByFile(Activity act, String picPath) {
		Uri mUri = Uri.parse("content://media/external/images/media");
		Uri mImageUri = null;
		Cursor cursor = act.managedQuery(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			String data = cursor.getString(cursor
					.getColumnIndex(MediaStore.MediaColumns.DATA));
			if (picPath.equals(data)) {
				int imageId = cursor.getInt(cursor
						.getColumnIndex(MediaStore.MediaColumns._ID));// 查看id
				mImageUri = Uri.withAppendedPath(mUri, "" + imageId);
				break;
			}
			cursor.moveToNext();
		}
		return mImageUri;
	}

	public static boolean saveMyBitmap(String bitName,Bitmap mBitmap) {
		boolean result = false;
		// getAllPath already ends in a slash, so bitName "a.png" becomes
		// <storage>/autoworld/a.png.
		String path = getAllPath()+bitName;
		File file = new File(path);
		try {
			LogUtil.i(path);
			File fileDic = new File(getAllPath());
			fileDic.mkdirs();
			file.createNewFile();
		} catch (IOException e) {
			LogUtil.i("在保存图片时出错："+e.toString());
			return result;
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return result;
		}
		// PNG is lossless, so the quality value of 100 does not change the output.
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return result;
		}
		// Only a successful close yields true; a failure while creating, opening, flushing or
		// closing the file returns false.
		try {
			fOut.close();
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	public static String getAllPath() {
		return Environment.getExternalStorageDirectory()+"/"+localTempImgDir+"/";
	}
}
