/*
 * Android service that requests a page of club messages from a fixed URL and logs the result;
 * replies and errors are only logged, not stored or returned. A nested thread repeats that request
 * for page 1 in an endless loop, sharing the static counter count across every instance.
 */
package com.drataren.mobile.autoworld.service;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.HashMap;
import java.util.Map;

public class MessageService extends Service {
	private static final String TAG = "ServiceDemo";
	protected String url= ConstantUrl.ADD_CLUB_MESSAGE_LIST;
	/**
	 * Static, so shared by all service instances and threads; incremented once per polling
	 * iteration.
	 */
	public static int count=0;


	@Override
	public IBinder onBind(Intent intent) {
		Log.v(TAG, "ServiceDemo onBind");
		// Returning null means binding yields no interface to clients.
		return null;
	}

	@Override
	public void onCreate() {
		LogUtil.i(" ===================onCreate=====================");
		LogUtil.i(" ===================onCreate=====================");
		LogUtil.i(" ===================onCreate=====================");
		LogUtil.i(" ===================onCreate=====================");
		LogUtil.i(" ===================onCreate=====================");
		LogUtil.i(" ===================onCreate=====================");
		Log.v(TAG, "ServiceDemo onCreate");
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v(TAG, "ServiceDemo onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}
	protected void getMessageData(int page) {
		LogUtil.i("getMessageData");
		Map<String, String> params = new HashMap<String, String>();
		// The page number is sent as a string, so 1 becomes "1".
		params.put("page", page+"");
		NetUtils.getJsonString(getApplicationContext(), url, params,
				new NetUtils.NewResponseListener() {
					@Override
					public void onSuccessResponse(String response) {
						LogUtil.i("response"+response);
					}

					@Override
					public void onErrorResponse(String msg, boolean toast) {
						LogUtil.i("error" + msg);
					}
				});
	}
	// Polls the first page of messages once per second
	class MessageThread extends Thread {

		@Override
		public void run() {
			while (true){
				LogUtil.i("===========MessageThread=============="+count++);
				try {
					getMessageData(1);
					sleep(1000);
				} catch (InterruptedException e) {
					// An interrupt only prints the trace; the loop keeps running.
					e.printStackTrace();  
				}
			}
		}

	}


}
