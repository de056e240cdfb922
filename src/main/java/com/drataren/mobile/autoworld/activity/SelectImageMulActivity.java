/*
 * Lets the user pick several JPEG or PNG images from the device's shared image store and returns
 * their file paths to the caller. initViews starts InitImageThread, which runs the query off the
 * main thread, appends each path to mListImage and then sends mHandler a message. The handler was
 * created along with the activity, so its showImages runs on that thread and binds the list to the
 * grid through MyImageMulAdapter. The right-hand button puts the adapter's chosen paths in the
 * result under "images" and finishes with RESULT_OK.
 */
package com.drataren.mobile.autoworld.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.adapter.MyImageMulAdapter;
import com.drataren.mobile.autoworld.utils.LogUtil;

import java.util.ArrayList;

public class SelectImageMulActivity extends BaseActivity<String> {
	private GridView mGirdView;
	/**
	 * Only the background thread fills this list, and showImages reads it only after that thread's
	 * message arrives, so the query has finished by the time the grid is built.
	 */
	public ArrayList<String> mListImage = new ArrayList<String>();
	private MyImageMulAdapter mAdapter;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The message's what value (0x110) is never checked, so any message rebuilds the
			// adapter from the current list.
			showImages();
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_select_image;
	}

	@Override
	protected void initViews() {
		mGirdView = (GridView) findViewById(R.id.id_gridView);
		// The media query runs off the main thread; mAdapter stays null until the handler fires,
		// so the finish button returns no pictures before then.
		InitImageThread thread = new InitImageThread();
		thread.start();
		setActRightBtn("完成", 0, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putStringArrayListExtra("images", mAdapter == null ? new ArrayList<String>() : mAdapter.getmSelectedImages());
				SelectImageMulActivity.this.setResult(RESULT_OK, data);
				finish();
			}
		});
		mGirdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid clicks only log the position here.
				LogUtil.i("position==========================" + position);
			}
		});
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	class InitImageThread extends Thread {
		@Override
		public void run() {
			LogUtil.e("mContext=" + mContext);
			// 设置Uri
			Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			// 获取ContentResovler
			ContentResolver mContentResolver = mContext.getContentResolver();
			// 查询条件
			String mSelection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE
					+ "=?";

			String mSelectionArgs[] = { "image/jpeg", "image/png" };
			// The selection matches either MIME type. The sort on modification date names no
			// direction, so it is ascending and the oldest images come first.
			Cursor mCursor = mContentResolver.query(mImageUri, null, mSelection, mSelectionArgs,
					MediaStore.Images.Media.DATE_MODIFIED);
			while (mCursor.moveToNext()) {
				// The DATA column holds each image's file path, which is what the adapter and the
				// returned list carry.
				String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
				mListImage.add(path);
			}
			LogUtil.e("mListImage=size=" + mListImage.size());
			mCursor.close();
			mHandler.sendEmptyMessage(0x110);
		}
	}

	private void showImages() {
		LogUtil.i("=================================================");
		LogUtil.e(" mListImage.size() ==" + mListImage.size());
		mAdapter = new MyImageMulAdapter(mContext, mListImage);
		mGirdView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}
}
