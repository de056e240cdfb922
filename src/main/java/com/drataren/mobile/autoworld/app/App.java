/*
 * Sets up the app at start: the image loader, an asset XML read, the Baidu map SDK, JPush with its
 * notification icon, a location service and the map manager. It also holds state shared through
 * static members: the logged-in user, the server version and the last location. Location follows
 * one path: startLocation registers a listener, each fix is posted to a Handler, and the handler
 * stores the fix and stops the service. The JPush alias follows the user: it is set to the user id
 * when one is present and cleared on logout.
 */
package com.drataren.mobile.autoworld.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.MKGeneralListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.UserBean;
import com.drataren.mobile.autoworld.service.MapLocationServices;
import com.drataren.mobile.autoworld.utils.AssetsUtils;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.version.Version;

import java.util.Set;

public class App extends Application {
	/**
	 * 记录用户登录数据
	 */
	private static UserBean user;
	public static boolean isLuck = true;
	public static String getLuck;
	/**
	 * 记录服务器返回
	 */
	private static Version version;
	private  static MapLocationServices mLocationService;
	public static Context appContext;
	private static BDLocation mLocation;
	private static App mInstance = null;
	public static BMapManager mBMapManager;
	@Override
	public void onCreate() {
		super.onCreate();
		// Stored first so static callers can use a Context during the rest of startup.
		appContext = this;
		LogUtil.i("================程序运行==========================");
		//初始化IMAGELOADER
		ImageUtil.initImageLoader(getApplicationContext());
		//读XML
		AssetsUtils.readXml(this,"");
		SDKInitializer.initialize(getApplicationContext());
		JPushInterface.init(this);
		BasicPushNotificationBuilder bulider= new BasicPushNotificationBuilder(this);
		bulider.statusBarDrawable=R.drawable.icon_push;
		JPushInterface.setDefaultPushNotificationBuilder(bulider);
		// The service must be built before startLocation, which reads mLocationService from the
		// static field.
		mLocationService = new MapLocationServices(
				getApplicationContext());
		startLocation();
		// Set before initEngineManager, whose failure toast gets its context through
		// getInstance().
		mInstance = this;
		initEngineManager(this);
		if(App.getCurrentUser()!=null){
			JPushInterface.setAlias(this, App.getCurrentUser().getUserId(), mTagAliasCallback);
			LogUtil.e(App.getCurrentUser().getUserId()+ "---userId");
		}

	}


	public static UserBean getCurrentUser() {
		return user;
	}

	/***
	 * 设置用户登录信息
	 */
	public static void setUser(UserBean user, Context mContext) {
		// A non-null user makes the user id the JPush alias; null clears all notifications and
		// sets an empty alias with no callback. The null branch needs onCreate to have run, since
		// it uses getInstance().
		App.user = user;
		if (user != null) {

			Log.e("TAG", user.getUserId());
			JPushInterface.setAlias(mContext, user.getUserId(), mTagAliasCallback);
		} else {
			JPushInterface.clearAllNotifications(App.getInstance());
			JPushInterface.setAlias(mContext, "", null);
			Log.e("TAG", "alisa reNull");
		}

	}

	public static Version getVersion() {
		return version;
	}

	public static void setVersion(Version version) {
		App.version = version;
	}



	/**
	 * Code 0 is logged as success and 6002 as a timeout; any other code is logged as an error.
	 */
	private static TagAliasCallback mTagAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;

			switch (code) {
				case 0:
					logs = "Set tag and alias success";
					Log.i("TAG", logs);
				break;

				case 6002:
					logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
					Log.i("TAG", logs);
					break;

				default:
					logs = "Failed with errorCode = " + code;
					Log.e("TAG", logs);
			}
		}
	};



	/**
	 * Receives each fix from the listener as a message with what == 1 carrying the BDLocation in
	 * obj.
	 */
	private static Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// 定位成功
			if (msg.what == 1) {
				// Stopping the service after the first fix means only one location is stored, even
				// though a scan span is set.
				App.setmLocation((BDLocation) msg.obj);
				// 获取到位置信息，停止定位
				stopLocation();
			}
		}
	};

	private static void stopLocation() {
		mLocationService.stop();
	}

	/**
	 * 获取定位信息，定位失败或未定位时返回默认坐标
	 */
	public static BDLocation getmLocation() {
		// With no fix yet, a BDLocation holding default coordinates is created and kept, so
		// callers always receive a non-null location.
		if (mLocation == null) {
			mLocation=new BDLocation();
			mLocation.setLatitude(41.811155);
			mLocation.setLongitude(123.438935);
		} else if (mLocation.getLatitude() == Double.MIN_VALUE) {
			Log.e("TAG", "定位失败");
			mLocation.setLatitude(41.811155);
			mLocation.setLongitude(123.438935);
		}

		return mLocation;

	}
	/**
	 * 设置定位信息
	 */
	public static void setmLocation(BDLocation mLocation) {
		App.mLocation = mLocation;
		Log.e("TAG", "定位成功");
	}




	/**
	 * --------------------------------------
	 * <p/>
	 * 定位部分
	 * ---------------------------------------
	 */
	/**
	 * 定位监听者
	 */
	static BDLocationListener listener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Message.obtain() takes a message from the shared pool; the fix goes to the handler
			// instead of being stored here.
			Message msg = Message.obtain();
			msg.obj = location;
			msg.what = 1;
			handler.sendMessage(msg);
		}
	};

	/**
	 * 获取mylocationService
	 */
	public MapLocationServices getMyLocationService() {
		return mLocationService;

	}

	public static void  startLocation() {

		// Starts from the service's default options, then asks for battery-saving mode, bd09ll
		// latitude/longitude coordinates and a 10 * 1000 ms (10 s) scan span.
		LocationClientOption mOption = mLocationService.getDefaultLocationClientOption();
		mOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		mOption.setCoorType("bd09ll");
		mOption.setScanSpan(10 * 1000);

		mLocationService.setLocationOption(mOption);

		mLocationService.registerListener(listener);
		mLocationService.start();// 定位SDK
	}


	/**
	 * The manager is created only once, but init runs on every call.
	 */
	public void initEngineManager(Context context) {
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);

		}

		// A false result from init shows a long toast.
		if (!mBMapManager.init(new MyGeneralListener())) {
			Toast.makeText(App.getInstance().getApplicationContext(),
					"BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
		}
	}
	public static App getInstance() {
		return mInstance;
	}
	// 授权验证结果监听
	static class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetPermissionState(int iError) {
			// The permission callback only logs: 0 is logged as a valid key and anything else as a
			// key error.
			if (iError != 0) {
				Log.e("TAG","BMap授权key错误");
			} else {
				Log.e("TAG","BMap授权key正确");
			}
		}
	}

}
