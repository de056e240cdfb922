/*
 * Shows one store's details in a single list. The store id from the launching intent is sent as a
 * request; onReolve parses the response into mStore, fills a header and footer, and lists the
 * store's products. The header's phone row opens a popup that calls one of the store's
 * comma-separated numbers. The location row starts the Baidu navigation SDK; its init callback
 * posts to handler, which plans a route from the current position to the store, while a progress
 * dialog waits for the route listener or a 5-second timeout. Other methods can swap the same list
 * to paged messages or to photos, changing its adapter, footer and scroll listener.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.adapter.ServiceListAdapter;
import com.drataren.mobile.autoworld.adapter.StoreMessageAdapter;
import com.drataren.mobile.autoworld.adapter.StorePhotoAdapter;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.DataTempList;
import com.drataren.mobile.autoworld.bean.ImagePagerBean;
import com.drataren.mobile.autoworld.bean.LBSentity;
import com.drataren.mobile.autoworld.bean.Store;
import com.drataren.mobile.autoworld.bean.StoreDetailMessage;
import com.drataren.mobile.autoworld.bean.StoreDetailPic;
import com.drataren.mobile.autoworld.data.ReolveClubUtils;
import com.drataren.mobile.autoworld.data.ReolveStoreUtils;
import com.drataren.mobile.autoworld.dialog.ProgressDao;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.ToastUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * dataTemplant comes from LoadActivity and holds the parsed store response; mStore is its data,
 * and stays null until onReolve runs.
 */
public class StoreMainActivity extends LoadActivity<Store> implements View.OnClickListener {

	private ListView lv_store;
	protected static final int SENDSTOREMESSAGE = 0;// 展示商家评论
	private View handerView;// 头布局
	private View footerView;// 尾布局
	private LinearLayout ll_store_phone, ll_location_store,ll_new_store_service,
			ll_store_flag_group;
	private TextView txt_service_count, txt_location_start, txt_open_time, txt_store_name,
			txt_store_main_address, txt_store_desc, txt_store_phone;
	private ProgressDao mProgressDao;// dialog
	private Store mStore;
	private ImageView img_store_url, img_panorama,img_store_state;
	/**
	 * Opening hour from setStoreState; kept as a field, so it keeps its old value (0 at first)
	 * when the start time has no colon.
	 */
	private int start;

	private ImagePagerBean imageBean;// 图片
	private LatLng storeLocation;// 门店坐标
	private BDLocation mLocation;// 当前位置坐标
	/**
	 * Gets what == 1 from MyNaviInitListener.initSuccess, reloads the current position from App
	 * and plans the route; msg.obj is not read here.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				mLocation = App.getmLocation();
				setNaviData(null);
			}
		};
	};
	/**
	 * Page number sent as "page" by loadNextMessage; set back to 1 by setStoreMessageAdapter.
	 */
	private int mCurrentPager;// 获取记录页
	/**
	 * Becomes true once a later page returns fewer than 10 messages; scrolling to the bottom then
	 * stops asking for more.
	 */
	private boolean isLast;
	/**
	 * Holds every message page loaded so far; the message adapter reads this same list.
	 */
	private List<StoreDetailMessage> mStoreMessageData;
	/**
	 * Null means no message page has been shown yet; loadNextMessage uses this to choose between
	 * building the adapter and appending to it.
	 */
	StoreMessageAdapter adapter = null;
	private RadioButton preCheckBtn = null;
	private int preCheck;

	protected String url = ConstantUrl.GET_STORE_BY_ID;

	/**
	 * @方法描述： 初始化控件
	 */
	protected void initViews() {
		lv_store = (ListView) findViewById(R.id.lv_store);
		
		lv_store.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, ProductActivity.class);
				// Position 0 is the header view, so list position n maps to product n - 1; for
				// example, position 1 opens products[0].
				if (position > 0) {
					intent.putExtra("id", dataTemplant.getData().getProducts().get(position - 1).getId());
					StoreMainActivity.this.startActivity(intent);
				}
			}
		});

		mProgressDao = ProgressDao.getInstance();
		// 设置左边返回按钮
		setActLeftBtn();
		// The header must be inflated before setViewData attaches its listener to
		// ll_location_store. The store request runs asynchronously, so the header is filled later
		// in setClubView.
		initHanderAndFooterView();
		getStoreInfoFromNet();
		setViewData();
	}

	private void setViewData() {

		// ll_location_store 跟导航
		ll_location_store.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Navigation needs the store coordinates. Init starts, the progress dialog is
				// shown, and its outcome arrives through MyNaviInitListener.
				if (mStore.getLocation() != null) {
					initNvai(null);
					mProgressDao.getInstance().showProgress(mContext);
					// One-shot timeout: after 5000 ms, if no route callback has dismissed the
					// progress dialog, this shows a network warning and dismisses it.
					new Handler() {
						public void handleMessage(Message msg) {
							if (msg.what == 1 && mProgressDao.getInstance().isShowing()) {
								ToastUtils.showToast(mContext, "请检查网络连接是否正常..");
								mProgressDao.getInstance().dismissProgress(mContext);
							};
						};
					}.sendEmptyMessageDelayed(1, 5000);

				} else {
					ToastUtils.showToast(mContext, "获取定位信息失败");
				}
			}
		});
	}

	private void initNvai(LBSentity.ContentsEntity lbs) {
		// lbs is passed through the init listener into the handler message; this path always
		// passes null.
		BaiduNaviManager.getInstance().init((Activity) mContext, Environment.getExternalStorageDirectory().getPath(), "khLoader",
				new MyNaviInitListener(lbs), null);
	}

	/**
	 * 头布局和尾布局
	 */
	private void initHanderAndFooterView() {
		// header
		handerView = View.inflate(mContext, R.layout.activity_store_header, null);
		// The header and footer are inflated with no parent; setClubView adds them to the list
		// only after the store data arrives.
		img_store_url = ((ImageView) handerView.findViewById(R.id.img_store_url));// 商店头像
		// 设置点击手机事件
		ll_store_phone = (LinearLayout) handerView.findViewById(R.id.ll_store_phone);
		txt_store_phone = (TextView) handerView.findViewById(R.id.txt_store_phone);
		ll_store_phone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showPopWindow();
			}
		});
		txt_service_count = (TextView) handerView.findViewById(R.id.txt_service_count);// 服务次数
		txt_location_start = ((TextView) handerView.findViewById(R.id.txt_location_start));// 离我
																
		txt_store_name = ((TextView) handerView.findViewById(R.id.txt_store_name));// 商店名称
		ll_location_store = ((LinearLayout) handerView.findViewById(R.id.ll_location_store));
		txt_store_main_address = ((TextView) handerView.findViewById(R.id.txt_store_main_address));// 商店地址
		txt_open_time = ((TextView) handerView.findViewById(R.id.txt_open_time));// 营业时间
		// footer
		footerView = View.inflate(mContext, R.layout.activity_store_footer, null);
		// Setting a listener makes the footer clickable, so it takes taps itself and they don't
		// reach the list's item click handler.
		footerView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			} 
		});

		txt_store_desc = (TextView) footerView.findViewById(R.id.txt_store_desc);
		img_panorama = (ImageView) handerView.findViewById(R.id.img_panorama);// 全景图片
		img_store_state=(ImageView) handerView.findViewById(R.id.img_store_state);
	}

	private void setStoreMessageAdapter() {
		// Resets paging: page 1, not last, and no adapter, so the next success builds a fresh
		// message adapter. The footer is removed so the bottom-of-list check counts message rows.
		mCurrentPager = 1;
		isLast = false;
		adapter = null;
		if (mStoreMessageData != null) {
			mStoreMessageData.clear();
		}
		if (lv_store.getFooterViewsCount() > 0)
			lv_store.removeFooterView(footerView);
		loadNextMessage();
		lv_store.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 当不滚动时
					// 判断滚动到最底部
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						if (!isLast) {
							mProgressDao.showProgress(mContext);
							loadNextMessage();
						}
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

	}

	/**
	 * 
	 * @方法描述： 分页加载消息列表
	 */
	private void loadNextMessage() {
		if (mStoreMessageData == null) {
			mStoreMessageData = new ArrayList<StoreDetailMessage>();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("storeId", mStore.getStoreId());
		params.put("page", mCurrentPager + "");
		sendHttpRequest(ConstantUrl.STORE_MESSAGE_LIST, params,
				new NetUtils.NewResponseListener() {

					@Override
					public void onSuccessResponse(String response) {
						mProgressDao.dismissProgress(mContext);
						final DataTempList<StoreDetailMessage> dataTempList = ReolveStoreUtils
								.reolveStoreMessage(mContext, response);
						// Each new page is appended, so earlier pages stay in the adapter's list.
						mStoreMessageData.addAll(dataTempList.getData().getList());
						if (adapter != null) {
							// Selects the first new row's index as a list position. With 10 old
							// rows and 10 new, it selects position 10, which, after the header at
							// position 0, is the last row of the previous page.
							StoreMainActivity.this.lv_store.setSelection(
									mStoreMessageData.size() - dataTempList.getData().getList().size());
							adapter.notifyDataSetChanged();
							// Only a full page of 10 or more moves to the next page; the first
							// response always moves the page on, whatever its size.
							if (dataTempList.getData().getList() != null
									&& dataTempList.getData().getList().size() >= 10) {
								mCurrentPager++;
							} else {
								isLast = true;
							}
						} else {
							mCurrentPager++;
							adapter = new StoreMessageAdapter(mContext, mStoreMessageData);
							lv_store.setAdapter(adapter);
							lv_store.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									Intent intent = new Intent(mContext, UserDataActivity.class);
									// Subtracts one for the header at position 0.
									intent.putExtra("userId",
											mStoreMessageData.get(position - 1).getUserId());
									startActivity(intent);

								}
							});
						}
					}

					@Override
					public void onErrorResponse(String error, boolean alert) {
						LogUtil.i("error" + error);
						mProgressDao.dismissProgress(mContext);
					}
				});

	}

	/**
	 * 
	 * @方法描述： 设置商家图片适配器
	 */
	private void setStoreInfoAdapter() {
		// The photo list has no footer.
		if (lv_store.getFooterViewsCount() > 0)
			lv_store.removeFooterView(footerView);
		if (mStore != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("storeId", mStore.getStoreId());
			sendHttpRequest(ConstantUrl.STORE_PHOTO, params,
					new NetUtils.NewResponseListener() {

						@Override
						public void onSuccessResponse(String response) {
							final DataTempList<StoreDetailPic> dataTempList = ReolveClubUtils
									.reolveStoreDetailPic(mContext, response);
							// Replaces the list's adapter with one built from this response's
							// photos; the click handler below reads the same response list.
							StorePhotoAdapter adapter = new StorePhotoAdapter(StoreMainActivity.this,
									dataTempList.getData().getList());
							lv_store.setAdapter(adapter);
							lv_store.setDivider(null);
							lv_store.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									// 首次或图片数量变化时重新生成图片列表
									if (imageBean == null) {
										imageBean = new ImagePagerBean();
										List<String> imageList = new ArrayList<String>();
										imageList.clear();
										for (StoreDetailPic bean : dataTempList.getData().getList()) {
											imageList.add(bean.getImgUrl());
										}
										imageBean.setImageList(imageList);
									} else if (imageBean.getImageList().size() < dataTempList.getData().getList()
											.size()) {
										List<String> imageList = new ArrayList<String>();
										imageList.clear();
										for (StoreDetailPic bean : dataTempList.getData().getList()) {
											imageList.add(bean.getImgUrl());
										}
										imageBean.setImageList(imageList);
									}
									// Header offset again: position 1 opens the first photo.
									imageBean.setIndex(position - 1);
									Intent intent = new Intent(mContext, ImagePagerActivity.class);
									intent.putExtra("imageBean", imageBean);
									startActivity(intent);
								}
							});
						}

						@Override
						public void onErrorResponse(String error, boolean alert) {
							LogUtil.i("error" + error);
						}
					});
			// Cleared right after the request is sent, so scrolling no longer loads message pages
			// while photos show.
			lv_store.setOnScrollListener(null);
		}
	}

	/**
	 * 
	 * @方法描述： 设置商家套餐适配器
	 */
	private void setServiceAdapter() {
		if (mStore != null) {
			List<Store.ProductsEntity> mServiceList = mStore.getProducts();
			// Lists mStore's products and puts the footer back if a photo or message view removed
			// it.
			ServiceListAdapter adapter = new ServiceListAdapter(this, lv_store, mServiceList, mStore.getName());
			lv_store.setAdapter(adapter);
			if (lv_store.getFooterViewsCount() < 1) {
				lv_store.addFooterView(footerView);
			}
			lv_store.setOnScrollListener(null);
		}
	}

	/**
	 * @方法描述： 获取门店详情
	 */
	private void getStoreInfoFromNet() {
		String storeId = getIntent().getStringExtra("storeId");
		// A missing or empty id makes no request and closes the screen.
		if (TextUtils.isEmpty(storeId)) {
			ToastUtils.shortToast(mContext, " StoreMain 参数错误，轻稍后重试");
			finish();
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", storeId);
			// Uses the one-argument request form, with the store id sent as "id" rather than
			// "storeId".
			sendHttpRequest(url, params);
		}
	}

	protected void initData() {
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		}
	}

	@Override
	protected void onReolve(String response) {
		// mStore must be set before setClubView and setServiceAdapter, since both read it.
		dataTemplant = ReolveStoreUtils.reolveStoreBean(mContext, response);
		mStore = dataTemplant.getData();
		Log.e("TAG", dataTemplant.getData().getSellCount() + "-----------服务次数");
		setClubView();
		// 解析完毕设置服务列表
		setServiceAdapter();
	}

	@Override
	protected void onSuccess(String response) {
	}

	/**
	 * @方法描述： 给头尾布局赋值
	 */
	private void setClubView() {
		if (mStore != null) {
			// 商店logo
			ImageUtil.displayImage(mStore.getLogoUrl(), img_store_url);
			// 商店名称
			txt_store_name.setText(mStore.getName());
			
			//商家地址
			txt_store_main_address.setText(mStore.getAddress());
			// The header and footer are added here, before setServiceAdapter sets the adapter;
			// older ListView versions require headers to be added before setAdapter.
			setActTitle(mStore.getName());
			// 添加头布局和尾布局
			lv_store.addHeaderView(handerView);
			lv_store.addFooterView(footerView);
			// 点击查看全景图
			img_panorama.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(mContext, PanoramaActivity.class);
					intent.putExtra("location", mStore.getLocation());
					startActivity(intent);
				}
			});
			// 营业时间
			txt_open_time.setText("营业时间:" + mStore.getShopHours());
			Log.e("TAG", mStore.getSellCount() + "-----------服务次数");
			// 服务次数
			txt_service_count.setText("服务次数:" + mStore.getSellCount());
			// 服务状态
			setStoreState();
			// 商店介绍
			txt_store_desc.setText(mStore.getDescription());
			/**
			 * 计算距离
			 */
			if (!TextUtils.isEmpty(mStore.getLocation())) {// 门店坐标不为空
				// The location string is "longitude,latitude", so index 1 is latitude. For
				// example, "116.40,39.91" gives LatLng(39.91, 116.40).
				String[] location = mStore.getLocation().split(",");
				Log.e("TAG", mStore.getLocation());
				storeLocation = new LatLng(Double.parseDouble(location[1]), Double.parseDouble(location[0]));
				double distance = DistanceUtil.getDistance(storeLocation,
						new LatLng(App.getmLocation().getLatitude(), App.getmLocation().getLongitude()));
				// The distance is in metres. Under 1000 it shows whole metres (850.7 shows as
				// 850米); otherwise kilometres with one decimal (2345 shows as 2.3公里).
				if (distance < 1000) {
					txt_location_start.setText((int) distance + "米");
				} else {
					txt_location_start.setText(String.format("%.1f", distance / 1000) + "公里");
				}

			}

			// 商店电话
			txt_store_phone.setText(mStore.getPhone());
		}

	}
	
	/**
	 * 功能描述: 获取当前服务状态
	 */
	private void setStoreState(){
		//获取当前系统时间；
		Date currentTime=new Date();
		// Only hours are compared. For "07:02-21:01", start is 7 and end is 21, so 7:00 to 20:59
		// shows open and 21:00 shows closed; minutes are ignored.
		int currentHours=currentTime.getHours();
		
		//07:02-21:01
		//商店营业时间
		String[] start_end=mStore.getShopHours().split("-");
		// The opening hour is parsed only when a colon follows at least one character; otherwise
		// the previous start value stays.
		if(start_end[0].indexOf(":")>0){
			//截取开始营业时间
			start=Integer.parseInt((start_end[0]).substring(0, start_end[0].indexOf(":")));
		}
		//截取结束营业时间
		int end=Integer.parseInt((start_end[1]).substring(0, start_end[1].indexOf(":")));
		
		if(currentHours>=start&&currentHours<end){
			img_store_state.setImageResource(R.drawable.shop_on);
		}else{
			img_store_state.setImageResource(R.drawable.shop_close);
		}
	}
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_new_store_main;
	}

	/**
	 * Carries lbs to the handler. The auth result is only logged and does not stop initialisation.
	 */
	private class MyNaviInitListener implements BaiduNaviManager.NaviInitListener {

		public LBSentity.ContentsEntity lbs;

		public MyNaviInitListener(LBSentity.ContentsEntity lbs) {
			this.lbs = lbs;
		}

		@Override
		public void onAuthResult(int status, String msg) {
			if (status == 0) {
				Log.e("TAG", "key校验成功");
			} else {
				Log.e("TAG", "key校验失败");
			}
		}

		@Override
		public void initSuccess() {
			// The route is planned through the handler rather than here, and the handler takes the
			// position fresh from App.
			Message msg = Message.obtain();
			msg.what = 1;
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

	/**
	 * 配置导航数据并且跳转
	 * 
	 * @param lbs
	 */
	private void setNaviData(LBSentity.ContentsEntity lbs) {
		// The start node is the current position and the end node is the storeLocation computed in
		// setClubView; both use BD09LL coordinates.
		BNRoutePlanNode sNode = new BNRoutePlanNode(mLocation.getLongitude(), mLocation.getLatitude(),
				mLocation.getAddrStr(), null, BNRoutePlanNode.CoordinateType.BD09LL);
		BNRoutePlanNode eNode = new BNRoutePlanNode(storeLocation.longitude, storeLocation.latitude, mStore.getAddress(),
				null, BNRoutePlanNode.CoordinateType.BD09LL);
		if (sNode != null && eNode != null) {
			List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
			list.add(sNode);
			list.add(eNode);
			BaiduNaviManager.getInstance().launchNavigator((Activity) mContext, list, 1, true,
					new DemoRoutePlanListener(sNode));
		}
	}

	/**
	 * Both outcomes dismiss the progress dialog, so the 5-second timeout in setViewData finds it
	 * hidden and shows no warning.
	 */
	public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {
		private BNRoutePlanNode mBNRoutePlanNode = null;

		public DemoRoutePlanListener(BNRoutePlanNode node) {
			mBNRoutePlanNode = node;
		}

		@Override
		public void onJumpToNavigator() {
			Intent intent = new Intent(mContext, NaviActivity.class);
			Bundle bundle = new Bundle();
			// Passes the start node to NaviActivity as a Serializable under "RoutePlan".
			bundle.putSerializable("RoutePlan", mBNRoutePlanNode);
			intent.putExtras(bundle);
			mProgressDao.dismissProgress(mContext);
			mContext.startActivity(intent);
		}

		@Override
		public void onRoutePlanFailed() {
			mProgressDao.dismissProgress(mContext);
			Toast.makeText(mContext, "算路失败", Toast.LENGTH_SHORT).show();
		}

	}

	private PopWindows mpop;

	/**
	 * @方法描述： 显示拨打电话对话框
	 */
	private void showPopWindow() {
		// One popup is reused while it exists; its dismiss listener clears mpop, so the next tap
		// builds a new one from the current phone string.
		if (mpop == null) {
			mpop = new PopWindows(mContext);
			mpop.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					mpop = null;
				}
			});
		}
		mpop.showAtLocation(txt_store_phone, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public class PopWindows extends PopupWindow {
		public PopWindows(Context mContext) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.layout_popwindow_phone, null);
			// 设置PopupWindow的大小
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// Sets the layout background's alpha to 120 out of 255, so the full-screen popup dims
			// the screen behind it.
			view.getBackground().setAlpha(120);
			// 设置焦点..可点击
			setFocusable(true);
			setTouchable(true);
			setOutsideTouchable(true);
			// 设置PopupWindow的View
			setContentView(view);
			// 实例化一个ColorDrawable颜色为透明
			ColorDrawable dw = new ColorDrawable(0x00000000);
			// 设置PopupWindow弹出窗体的背景
			setBackgroundDrawable(dw);
			// 刷新
			update();
			// Numbers are comma-separated: "123,456" fills both rows, and a single number hides
			// the second row. An empty string splits into one empty entry, which the isEmpty
			// checks keep from dialling.
			String[] phone = mStore.getPhone().split(",");
			final TextView txt_1 = (TextView) view.findViewById(R.id.txt_1);
			final TextView txt_2 = (TextView) view.findViewById(R.id.txt_2);
			if (phone.length > 0) {
				txt_1.setText(phone[0]);
				txt_1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(phone[0])) {// 拨打电话
							// ACTION_CALL dials at once instead of opening the dialer, which needs
							// the CALL_PHONE permission.
							Intent phoneIntent = new Intent("android.intent.action.CALL",
									Uri.parse("tel:" + phone[0]));
							// 启动
							startActivity(phoneIntent);
						}
					}
				});
				if (phone.length > 1) {
					txt_2.setText(phone[1]);
					txt_2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!TextUtils.isEmpty(phone[1])) {// 拨打电话
								Intent phoneIntent = new Intent("android.intent.action.CALL",
										Uri.parse("tel:" + phone[1]));
								// 启动
								startActivity(phoneIntent);
							}
						}
					});
				} else {
					txt_2.setVisibility(View.GONE);
				}
			} else {
				txt_1.setText("商家未留电话");
			}
			TextView txt_3 = (TextView) view.findViewById(R.id.txt_cancel);
			txt_3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Dismissing fires the listener set in showPopWindow, which clears mpop.
					mpop.dismiss();
				}
			});
			// 点击空白处关闭
			view.setOnClickListener(new View.OnClickListener() {
				// The content view fills the screen, so a tap outside the number rows reaches this
				// listener and closes the popup.
				public void onClick(View v) {
					mpop.dismiss();
				}
			});
		}
	}

}
