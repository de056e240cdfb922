/*
 * Shows shops near a location on a Baidu map and hands a chosen shop to Baidu turn-by-turn
 * navigation. onStart starts locating, and the listener posts what=1 to the handler. The handler
 * stores the fix in App and calls setMyLocation, which centres the map, stops locating and fetches
 * shops; the reply becomes mStore, which setLbsLocation draws as markers. Tapping a marker opens
 * an info window whose start button initialises the navigator; its success posts what=2, and
 * setNaviData then plans a route that opens NaviActivity. The tags field, first from the "tag"
 * extra and later from the type popup, filters the shop query.
 */
package com.drataren.mobile.autoworld.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.LocationInfo;
import com.drataren.mobile.autoworld.bean.NewStore;
import com.drataren.mobile.autoworld.bean.NewStore.ContentsEntity;
import com.drataren.mobile.autoworld.constant.ConstantUrl;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.service.MapLocationServices;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends Activity {

	private BaiduMap mBaiduMap;
	private MapView mMapView;
	private MapLocationServices mLocationService;
	/**
	 * Last fix, copied from App in setMyLocation; setNaviData and getDataFromNet read it, so a fix
	 * must have arrived before they run.
	 */
	private BDLocation mLocation;
	/**
	 * Latest parsed shop list. Marker extras hold indexes into its contents, and each entry's
	 * location list holds longitude at index 0 and latitude at index 1, as both setNaviData and
	 * the LatLng builders read it.
	 */
	private NewStore mStore;
	private InfoWindow iw;
	private ImageView iv_startLocation;
	private DistanceUtil mDisUtils;
	/** 获取标签 */
	private String tags;
	private Button btn_type;
	/** 弹出popupwindows */
	private PopupWindows mPopWindows;
	private MyTypeAdapter typeAdapter;
	/** 开启导航等待对话框 */
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Seeds the category filter that getDataFromNet sends; it is null when no tag extra was
		// passed.
		tags = getIntent().getStringExtra("tag");
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_map);
		mMapView = (MapView) findViewById(R.id.bmapView);
		btn_type = (Button) findViewById(R.id.btn_type);
		if (getIntent().getStringExtra("tag") != null)
			btn_type.setText(getIntent().getStringExtra("tag"));
		iv_startLocation = (ImageView) findViewById(R.id.start_location);
		clearZoom();
		clearZoom();

		mMapView.showScaleControl(false);

		// Removes the map view's child by position 1, so this depends on the order in which the
		// map view holds its children.
		mMapView.removeViewAt(1);
		initData();
	}

	/**
	 * Builds a two-node route from the current fix to the shop and starts route planning, with
	 * DemoRoutePlanListener receiving the result. Both nodes use BD09LL, the same coordinate type
	 * startLocation asks the locator for. It runs only from the handler, after the navigator
	 * reports init success.
	 */
	private void setNaviData(ContentsEntity lbs) {
		BNRoutePlanNode sNode = new BNRoutePlanNode(mLocation.getLongitude(),
				mLocation.getLatitude(), mLocation.getAddrStr(), null,
				BNRoutePlanNode.CoordinateType.BD09LL);
		// The shop's location is read longitude first (index 0) and latitude second (index 1),
		// matching this constructor's argument order.
		BNRoutePlanNode eNode = new BNRoutePlanNode(lbs.getLocation().get(0),
				lbs.getLocation().get(1), lbs.getTitle(), null,
				BNRoutePlanNode.CoordinateType.BD09LL);
		if (sNode != null && eNode != null) {
			List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
			list.add(sNode);
			list.add(eNode);
			BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true,new DemoRoutePlanListener(sNode));
		}
	}

	/** 清除掉地图缩放键 */
	private void clearZoom() {
		// Scans the children in order and stops at the first ZoomControls, which is then hidden.
		int count = mMapView.getChildCount();
		View zoom = null;
		for (int i = 0; i < count; i++) {
			View child = mMapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				zoom = child;
				break;
			}
		}
		zoom.setVisibility(View.GONE);
	}

	// 开始定位
	@Override
	protected void onStart() {
		super.onStart();
		startLocation();
	}

	/**
	 * v must be a Button, and its text is taken as the current category. Every other category is
	 * listed: with "洗车" showing, the popup offers the other four, and text matching none of them
	 * yields all five.
	 */
	public void switchType(View v) {
		String currentType = ((Button) v).getText().toString();
		// lv must be assigned before PopupWindows is built, because its constructor installs lv as
		// the content view and attaches the item listener to it.
		lv = new ListView(this);
		lv.setDividerHeight(0);
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < types.length; i++) {
			if (types[i].equals(currentType))
				continue;
			list.add(types[i]);
		}
		typeAdapter = new MyTypeAdapter(this, list);
		lv.setAdapter(typeAdapter);
		mPopWindows = new PopupWindows(this, v);
	}

	class MyTypeAdapter extends MyBaseAdapter<String> {

		public MyTypeAdapter(Context mContext, List<String> mList) {
			super(mContext, mList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(mContext, R.layout.layout_popup_type_btn,
					null);
			Button btn = (Button) view.findViewById(R.id.btn_map_type);
			btn.setText(mList.get(position));
			return view;
		}

	}

	/**
	 * Category labels offered by switchType; the one picked becomes tags, the shop query's filter.
	 */
	String[] types = { "保养", "美容", "洗车", "用品", "维修" };

	/**
	 * Runs for each fix delivered through the handler and after a popup choice. When the intent
	 * has a location extra, it wins over the fix as the map centre, at zoom 14.
	 */
	private void setMyLocation() {
		App application = (App) getApplication();
		mLocation = application.getmLocation();
		if (getIntent().getSerializableExtra("location") != null) {
			LocationInfo locationInfo = (LocationInfo) getIntent()
					.getSerializableExtra("location");
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
					.target(new LatLng(locationInfo.getLatlong(), locationInfo.getLat()))
					.zoom(14.0f).build()));
		} else {
			mBaiduMap
					.setMapStatus(MapStatusUpdateFactory
							.newMapStatus(new MapStatus.Builder()
									.target(new LatLng(mLocation.getLatitude(),
											mLocation.getLongitude()))
									.zoom(14.0f).build()));
		}
		// 获取到地理位置时，停止定位
		mLocationService.stop();
		// Requests stores around the intent's location when one was passed, otherwise around the
		// last fix. setLbsLocation clears the old markers before it adds the new set.
		getDataFromNet();
	}

	/**
	 * Sets the shared App location service to battery-saving mode with bd09ll coordinates, then
	 * attaches listener and starts it. setMyLocation stops it after a fix arrives, and the
	 * start-location image calls this again to re-centre.
	 */
	private void startLocation() {
		LocationClientOption mOption = mLocationService
				.getDefaultLocationClientOption();
		mOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		mOption.setCoorType("bd09ll");
		mLocationService.setLocationOption(mOption);
		mLocationService.registerListener(listener);
		mLocationService.start();
	}

	BDLocationListener listener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Forwards the fix through handler as what=1, so setMyLocation runs from
			// handleMessage.
			Message msg = Message.obtain();
			msg.obj = location;
			msg.what = 1;
			handler.sendMessage(msg);
		}
	};

	/**
	 * Wires the map listeners once from onCreate: a map tap hides the info window, and a marker
	 * tap finds its shop through the index extra.
	 */
	private void initData() {
		mLocationService = ((App) getApplication()).getMyLocationService();
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}

			@Override
			public void onMapClick(LatLng arg0) {
				mBaiduMap.hideInfoWindow();
			}
		});
		mDisUtils = new DistanceUtil();
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// The index was stored by setLbsLocation, which clears the map before drawing, so
				// every live marker's index refers to the current mStore.
				int index = (Integer) marker.getExtraInfo().get("index");
				ContentsEntity mContent = mStore.getContents().get(index);
				showInfoWindow(mContent);
				return true;
			}
		});

		iv_startLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startLocation();
			}
		});
	}

	public void back(View view) {
		finish();
	}

	/**
	 * Asks for page 0 of the shop list around the intent's location, or around the last fix when
	 * there is no extra, filtered by tags. On success the parsed list replaces mStore and is
	 * redrawn; on failure only a log line is written.
	 */
	private void getDataFromNet() {
		LatLng latLng;
		if (getIntent().getSerializableExtra("location") != null) {
			LocationInfo locationInfo = (LocationInfo) getIntent().getSerializableExtra("location");
			latLng = new LatLng(locationInfo.getLatlong(), locationInfo.getLat());
		} else {
			latLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
		}
		NetUtils.getJsonByGetString(this, ConstantUrl.sales_Shops_list(latLng, 0, tags),
							new NetUtils.NewResponseListener() {
								@Override
								public void onSuccessResponse(String response) {
									mStore = ReolveUtils.reolveMainStore(MapActivity.this, response);
									setLbsLocation();
								}

								@Override
								public void onErrorResponse(String error, boolean alert) {
									Log.e("TAG", "地图请求数据失败");
								}
							});
	}

	/**
	 * Opens a window over the shop. Its start button begins navigation, and tapping elsewhere on
	 * the window opens StoreMainActivity with the shop's storeId.
	 */
	private void showInfoWindow(final ContentsEntity lbs) {
		final View view = View.inflate(getApplicationContext(),
				R.layout.pop_layout, null);
		TextView tv = (TextView) view.findViewById(R.id.tv_name);
		tv.setText(lbs.getTitle());
		// Measuring with 0,0 (unspecified) gives the title's natural height, which sets the window
		// offset below.
		tv.measure(0, 0);

		// 启动汽车导航服务
		view.findViewById(R.id.btn_start).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The navigator is initialised on every tap while no dialog is shown. Its
						// success callback posts what=2, which closes the dialog shown below and
						// starts route planning.
						if (pd != null && pd.isShowing())
							return;
						initNvai(lbs);
						// 开启一个进度条对话框
						pd = new ProgressDialog(MapActivity.this);
						pd.setMessage("正在规划路线");
						pd.show();
					}
				});

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MapActivity.this,
						StoreMainActivity.class);
				intent.putExtra("storeId", lbs.getStoreId());
				startActivity(intent);
			}
		});
		// LatLng takes latitude first, so index 1 comes before index 0. The offset is minus two
		// thirds of the title height: a 60-pixel title gives -40.
		iw = new InfoWindow(view, new LatLng(lbs.getLocation().get(1), lbs
				.getLocation().get(0)), -(int) (tv.getMeasuredHeight() / 1.5));
		mBaiduMap.showInfoWindow(iw);
	}

	/**
	 * Main-thread dispatcher: what=1 carries a BDLocation from listener, and what=2 carries the
	 * ContentsEntity from MyNaviInitListener.initSuccess.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				App application = (App) getApplication();
				application.setmLocation((BDLocation) msg.obj);
				setMyLocation();
			} else if (msg.what == 2) {
				// Assumes the dialog from the info window's start button still exists; the button
				// starts no second initialisation while it shows, so one what=2 comes per dialog.
				pd.dismiss();
				pd = null;
				ContentsEntity lbs = (ContentsEntity) msg.obj;
				setNaviData(lbs);
			}
		};
	};

	/**
	 * Initialises the navigator with the external storage root path; the listener keeps the shop
	 * so that success can continue with its route.
	 */
	private void initNvai(ContentsEntity lbs) {
		BaiduNaviManager.getInstance().init((Activity) this,
				Environment.getExternalStorageDirectory().getPath(), "khLoader",
				new MyNaviInitListener(lbs), null);
	}

	/**
	 * Carries the shop from the start button to initSuccess, the only callback that moves the flow
	 * on; auth and failure results are only logged.
	 */
	private class MyNaviInitListener implements BaiduNaviManager.NaviInitListener {
		public ContentsEntity lbs;

		public MyNaviInitListener(ContentsEntity lbs) {
			this.lbs = lbs;
		}

		@Override
		public void onAuthResult(int arg0, String arg1) {
			// Auth code 0 is logged as success and any other code as failure.
			if (arg0 == 0) {
				Log.e("TAG", "key校验成功");
			} else {
				Log.e("TAG", "key校验失败");
			}
		}

		@Override
		public void initSuccess() {
			Message msg = Message.obtain();
			msg.what = 2;
			msg.obj = lbs;
			handler.sendMessage(msg);
			Log.e("TAG", "初始化成功");
		}

		@Override
		public void initStart() {
			Log.e("TAG", "开始初始化");
		}

		@Override
		public void initFailed() {
			Log.e("TAG", "初始化失败失败");

		}

	}

	// 设置lbs位置
	private void setLbsLocation() {
		// Clearing first drops the old markers, so no marker keeps an index into an older list.
		mBaiduMap.clear();
		if (mStore != null) {
			for (int i = 0; i < mStore.getContents().size(); i++) {
				BitmapDescriptor bitmap = BitmapDescriptorFactory
						.fromResource(R.drawable.location_store);
				// 构建Marker图标
				OverlayOptions option = new MarkerOptions()
						.position(new LatLng(mStore.getContents().get(i)
								.getLocation().get(1), mStore.getContents()
								.get(i).getLocation().get(0))).icon(bitmap);
				new MarkerOptions();
				Marker marker = (Marker) mBaiduMap.addOverlay(option);
				Bundle bundle = new Bundle();
				// Each marker's bundle keeps its position in getContents(), which the marker click
				// handler reads back.
				bundle.putInt("index", i);
				marker.setExtraInfo(bundle);
			}
			// With an empty result, markers and the info window are skipped. A null mStore, such
			// as from a parse failure, leaves the map empty.
			if (mStore.getContents().size() > 0) {
				showInfoWindow(mStore.getContents().get(0));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering keeps the shared App location service from calling back into this finished
		// activity.
		mLocationService.unregisterListener(listener);
		// MapView needs its host's onResume, onPause and onDestroy forwarded to it, as done here
		// and in the two methods below.
		mMapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	/**
	 * Category list shown in the popup; switchType creates a new one on each call.
	 */
	ListView lv;

	/**
	 * Shows lv as a dropdown under the type button as soon as it is constructed, with the button's
	 * layout width.
	 */
	public class PopupWindows extends PopupWindow {
		public PopupWindows(Context mContext, View parent) {
			ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
			setWidth(layoutParams.width);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(lv);
			// A background drawable is set together with setOutsideTouchable so that a touch
			// outside the popup can dismiss it.
			setBackgroundDrawable(new BitmapDrawable());
			showAsDropDown(parent);
			update();
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// A choice clears the markers and stores the new tag. setMyLocation then
					// re-centres and refetches with that tag, and after that the button label
					// changes and the popup closes.
					mBaiduMap.clear();
					tags = (String) typeAdapter.getItem(position);
					setMyLocation();
					btn_type.setText(typeAdapter.getItem(position).toString());
					if (mPopWindows != null) {
						if (mPopWindows.isShowing()) {
							mPopWindows.dismiss();
						}
					}
				}
			});
		}
	}

	/**
	 * Holds the start node. When planning succeeds it opens NaviActivity with that node under
	 * "RoutePlan"; on failure it shows a toast.
	 */
	public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

		private BNRoutePlanNode mBNRoutePlanNode = null;

		public DemoRoutePlanListener(BNRoutePlanNode node) {
			mBNRoutePlanNode = node;
		}

		@Override
		public void onJumpToNavigator() {
			Intent intent = new Intent(MapActivity.this, NaviActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("RoutePlan", mBNRoutePlanNode);
			intent.putExtras(bundle);
			startActivity(intent);

		}

		@Override
		public void onRoutePlanFailed() {
			Toast.makeText(MapActivity.this, "算路失败", Toast.LENGTH_SHORT).show();
		}

	}
}
