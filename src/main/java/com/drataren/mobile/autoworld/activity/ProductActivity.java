/*
 * Shows one product's detail screen and lets the user claim a coupon for it, call the store, open
 * the store page or navigate there. initData shows a progress dialog, arms a 10-second timeout and
 * requests the detail by the intent's "id" extra. The parsed ProductBean then drives setViews,
 * which fills the texts, distance and open state and, once each, builds the service rows, the
 * order info rows and the detail pictures fetched by a second request. Navigation runs in steps: a
 * map tap parses the store's coordinates and initialises the Baidu navigator, whose success
 * callback posts to handler, which plans the route from the current location and opens
 * NaviActivity. btn_get, img_map and img_tel get their listeners only in onSuccess and setViews,
 * after productBean is set.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.baidu.navisdk.adapter.BaiduNaviManager.NaviInitListener;
import com.baidu.navisdk.adapter.BaiduNaviManager.RoutePlanListener;
import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.DataTempList;
import com.drataren.mobile.autoworld.bean.DataTemplant;
import com.drataren.mobile.autoworld.bean.ImagePagerBean;
import com.drataren.mobile.autoworld.bean.LBSentity;
import com.drataren.mobile.autoworld.bean.ProductBean;
import com.drataren.mobile.autoworld.bean.ProductPicDetail;
import com.drataren.mobile.autoworld.bean.StoreDetailPic;
import com.drataren.mobile.autoworld.bean.TicketsBean;
import com.drataren.mobile.autoworld.data.ReolveClubUtils;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.dialog.ProgressDao;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.ToastUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;
import com.drataren.mobile.autoworld.views.TitleTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductActivity extends LoadActivity<ProductBean> implements OnClickListener {

	private ImageView img_head, img_shopState, img_map, img_tel;
	private TitleTextView txt_storeName, txt_Name;
	private TextView txt_description, txt_price, txt_service, txt_local_price, txt_address, txt_map, txt_title_pro;
	private ImageView img_tickets;
	private RelativeLayout rl_tickets;
	private LinearLayout linear_service, linear_detail_pic, linear_info, linear_store;
	/**
	 * Current position from App; read again when the navigator finishes initialising, and used as
	 * the route start in setNaviData.
	 */
	private BDLocation mLocation;
	private Button btn_get;
	private TicketsBean ticketsBean;
	private ScrollView scroll;
	private RelativeLayout ll_title;
	
	//判断是否开业，图标显示不同
	private int start;
	
	private String id;
	/**
	 * Store coordinates parsed on a map tap; setNaviData uses them as the route end, so a map tap
	 * must set them before a route can be planned.
	 */
	private LatLng storeLocation;
	private ProductBean productBean;
	private ProgressDao progress = ProgressDao.getInstance();

	/**
	 * Image URLs gathered from every picture response, without the display suffix; imageBean is
	 * given this list so the pager can page through all pictures added so far.
	 */
	private List<String> list_pic = new ArrayList<String>();
	private ImagePagerBean imageBean = new ImagePagerBean();
	/**
	 * Set to 1 once a coupon has been obtained; onResume then shows the settle label on btn_get.
	 */
	private int tag = 0;
	/**
	 * Receives what == 1 from MyNaviInitListener.initSuccess; it rereads the location from App and
	 * plans the route, passing null instead of msg.obj.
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
	 * Timeout for the detail request: initData posts what == 1 after 10 seconds. If the dialog
	 * still shows, onSuccess has not run, so the dialog is closed, with a toast only when neither
	 * Wi-Fi nor mobile data is connected.
	 */
	private Handler handler_msg = new Handler() {
		public void handleMessage(android.os.Message msg) {

			if (msg.what == 1) {
				if (progress.isShowing()) {
					progress.dismissProgress(mContext);
					if (!isNetConn()) {
						ToastUtils.showToast(mContext, "数据获取失败,请检查网络是否通畅");
					}
				}
			}
		};
	};
	
	/**
	 * True when Wi-Fi or the mobile network reports connected; getNetworkInfo returns null for a
	 * network type the device lacks, and that case counts as not connected.
	 */
	private boolean isNetConn() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		connectivityManager.getActiveNetworkInfo();

		return (wifi != null && wifi.isConnected()) || (gprs != null && gprs.isConnected());
	}

	/**
	 * Parses the raw response into the dataTemplant field, which onSuccess reads next.
	 */
	@Override
	protected void onReolve(String result) {
		LogUtil.i("onReolve" + result);
		dataTemplant = ReolveUtils.reolveProduct(mContext, result);
	}

	/**
	 * Dismissing the dialog here makes the 10-second timeout in handler_msg do nothing. The claim
	 * listener is attached just before productBean is set, so a tap before the data arrives has no
	 * effect.
	 */
	@Override
	protected void onSuccess(String str) {

		progress.dismissProgress(mContext);
		btn_get.setOnClickListener(this);
		productBean = dataTemplant.getData();
		setViews();
	}

	/**
	 * Copies the ProductBean into the views. Type "0" shows the price as an amount with a ￥
	 * prefix; any other type shows it with a 折 suffix. The three list sections are built only
	 * while their containers are empty, so a second call adds no duplicate rows.
	 */
	private void setViews() {
		ImageUtil.displayImage(productBean.getStoreImg(), img_head);
		txt_storeName.setText(productBean.getStoreName());
		txt_description.setText(productBean.getDescription());
		txt_service.setText(productBean.getSellCount());
		if ("0".equals(productBean.getType())) {
			String price = "";
			// Trims trailing zeros from the price text. For example, "12.50" ends in '0' with '5'
			// before it, so one character is dropped to give "12.5". "12.00" ends in two '0's, so
			// three characters are dropped to give "12". "12.5" and "10", with no decimal point,
			// are shown as is.
			char[] price_char = productBean.getPrice().toCharArray();
			int count = price_char.length;
			if (count > 0) {
				if (price_char[count - 1] != '0' || productBean.getPrice().indexOf('.') < 0) {
					price = productBean.getPrice();
				} else {
					if (price_char[count - 2] == '0') {
						for (int i = 0; i < price_char.length - 3; i++) {
							price += price_char[i];
						}
					} else {
						for (int i = 0; i < price_char.length - 1; i++) {
							price += price_char[i];
						}
					}
				}
				txt_local_price.setText("￥" + price);
			} else {	
				txt_local_price.setText(productBean.getPrice());
			}
		} else {
			// Same zero trimming as the branch above, e.g. "8.50" becomes "8.5", followed by 折
			// instead of a prefix.
			String price = "";
			char[] price_char = productBean.getPrice().toCharArray();
			int count = price_char.length;
			if (count > 0) {
				if (price_char[count - 1] != '0' || productBean.getPrice().indexOf('.') < 0) {
					price = productBean.getPrice();
				} else {
					if (price_char[count - 2] == '0') {
						for (int i = 0; i < price_char.length - 3; i++) {
							price += price_char[i];
						}
					} else {
						for (int i = 0; i < price_char.length - 1; i++) {
							price += price_char[i];
						}
					}
				}
				txt_local_price.setText(price + "折");
			} else {
				txt_local_price.setText(productBean.getPrice() + "折");
			}
				}

		// A logged-in user whose product already carries an order id sees the settle label instead
		// of the claim label.
		if (App.getCurrentUser() != null && productBean.getOrderId() != null) {
			btn_get.setText("扫码结算");
		}

		// txt_price holds the original price; below it is struck through, or hidden when the bean
		// has none.
		txt_price.setText(productBean.getLocalPrice());
		txt_Name.setText(productBean.getStoreName());
		txt_address.setText(productBean.getAddress());

		// Location is "longitude,latitude": index 1 becomes the latitude. DistanceUtil returns
		// metres, so 856.4 shows as "856米" and 1540 as "1.5公里". The user's position is read from
		// App again here and must be non-null.
		if (productBean.getLocation() != null) {
			String[] location = productBean.getLocation().split(",");
			if (location.length == 2) {
				// Local variable; the storeLocation field keeps its value, and only a map tap sets
				// it.
				LatLng storeLocation = new LatLng(Double.parseDouble(location[1]), Double.parseDouble(location[0]));
				double distance = DistanceUtil.getDistance(storeLocation,
						new LatLng(App.getmLocation().getLatitude(), App.getmLocation().getLongitude()));
				if (distance < 1000) {
					txt_map.setText((int) distance + "米");
				} else {
					txt_map.setText(String.format("%.1f", distance / 1000) + "公里");
				}
			}
		}

		if (productBean.getLocalPrice() == null) {
			txt_price.setVisibility(View.GONE);
		} else {
			txt_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
		if (linear_service.getChildCount() == 0) {
			setService();
		}
		if (linear_detail_pic.getChildCount() == 0) {
			setProductPhoto();
		}
		if (linear_info.getChildCount() == 0) {
			setOrderInfo();
		}

		// Map and phone taps are enabled only here, once productBean is set.
		img_map.setOnClickListener(this);
		img_tel.setOnClickListener(this);
		setStoreState();
		
		txt_title_pro.setText(productBean.getStoreName());
	}

	// 商品图片详情
	private void setProductPhoto() {
		// Requests the product's detail pictures by productId and appends one full-width ImageView
		// per picture to linear_detail_pic. Each view's tag is its index within this response, and
		// tapping it opens ImagePagerActivity at that index. An error response is ignored, leaving
		// the section without pictures.
		if (productBean != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("productId", productBean.getId());
			NetUtils.getJsonString(mContext,
					ConstantUrl.PRODUCT_PHOTO, params,
					new NetUtils.NewResponseListener() {
						@Override
						public void onSuccessResponse(String result) {
							DataTempList<ProductPicDetail> pictures = ReolveClubUtils
									.reolveProductDetailPic(mContext, result);
							// size is final so the click listeners created in the loop can read
							// it.
							final int size = pictures.getData().getList().size();
							for (int i = 0; i < size; i++) {
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.FILL_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								params.setMargins(5, 10, 5, 10);
								ImageView img_pic = new ImageView(mContext);
								img_pic.setTag(i);
								img_pic.setLayoutParams(params);
								img_pic.setScaleType(ScaleType.FIT_XY);
								img_pic.setAdjustViewBounds(true);
								// The "@!400abc" suffix goes only on the displayed URL; list_pic
								// keeps the plain URL for the pager.
								ImageUtil
										.displayImage(
												pictures.getData().getList()
														.get(i).getImgUrl()
														+ "@!400abc", img_pic);

								list_pic.add(pictures.getData().getList().get(i)
										.getImgUrl());
								// imageBean's list is set again after each add so it includes this
								// picture before any tap.
								imageBean.setImageList(list_pic);

								linear_detail_pic.addView(img_pic);

								img_pic.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {

										// The tapped view's tag becomes imageBean's index when it
										// lies between 0 and size - 1; the bean is then passed to
										// the pager in the intent.
										int tag = ((Integer) v.getTag())
												.intValue();
										for (int i = 0; i < size; i++) {
											if (tag == i) {
												imageBean.setIndex(tag);
											}
										}
										Intent intent = new Intent(mContext,
												ImagePagerActivity.class);
										intent.putExtra("imageBean", imageBean);
										startActivity(intent);
									}
								});
							}
						}

						@Override
						public void onErrorResponse(String result,
								boolean alert) {
						}
					});
		}
	}

	/**
	 * Builds one row per ';'-separated appointment prompt, pairing it with the title at the same
	 * position; titles "A;B" with prompts "x;y" give rows A/x and B/y. Both strings must be
	 * non-null, and the titles need at least as many entries as the prompts.
	 */
	private void setOrderInfo() {

		if (productBean != null) {
			String appointmentTitle = productBean.getAppointmentTitle();
			String[] title = appointmentTitle.split(";");

			String appointmentPrompt = productBean.getAppointmentPrompt();
			String[] content = appointmentPrompt.split(";");

			for (int i = 0; i < content.length; i++) {
				LinearLayout layout_order = (LinearLayout) LayoutInflater
						.from(mContext).inflate(R.layout.item_orderinfo_linear,
								null);
				TextView txt_title = (TextView) layout_order.findViewById(R.id.text_title);
				TextView txt_content = (TextView) layout_order.findViewById(R.id.text_content);

				txt_title.setText(title[i]);
				txt_content.setText(content[i]);

				linear_info.addView(layout_order);
			}
		}

	}

	/**
	 * Builds one row per ';'-separated service entry, splitting it on ',' into up to three
	 * columns. The third column gets 元 only for type "0", so "Wash,Standard,30" gives Wash,
	 * Standard, 30元.
	 */
	private void setService() {

		if (productBean != null) {
			String[] data = productBean.getServiceContent().split(";");

			for (int i = 0; i < data.length; i++) {
				LinearLayout layout_product = (LinearLayout) LayoutInflater
						.from(mContext).inflate(R.layout.layout_product, null);
				TextView txt_1 = (TextView) layout_product.findViewById(R.id.txt_1);
				TextView txt_2 = (TextView) layout_product.findViewById(R.id.txt_2);
				TextView txt_3 = (TextView) layout_product.findViewById(R.id.txt_3);
				// With one value the second column is blanked; with two the third is blanked.
				String[] detail = data[i].split(",");
				int size = detail.length;
				if (size > 0) {
					txt_1.setText(detail[0]);
					if (size > 1) {
						txt_2.setText(detail[1]);
						if (size > 2) {
							if ("0".equals(productBean.getType())) {
								txt_3.setText(detail[2] + "元");
							} else {
								txt_3.setText(detail[2]);
							}
						} else {
							txt_3.setText("");
						}
					} else {
						txt_2.setText("");
					}
				} else {
					txt_1.setText("");
				}
				linear_service.addView(layout_product);
			}
		}
	}

	/**
	 * Works like setProductPhoto but requests the store's pictures by storeId; they go into the
	 * same container and the same list_pic.
	 */
	private void setPic() {
		if (productBean != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("storeId", productBean.getStoreId());
			NetUtils.getJsonString(mContext,
					ConstantUrl.STORE_PHOTO, params,
					new NetUtils.NewResponseListener() {
						@Override
						public void onSuccessResponse(String result) {
							DataTempList<StoreDetailPic> pictures = ReolveClubUtils
									.reolveStoreDetailPic(mContext, result);
							final int size = pictures.getData().getList().size();
							for (int i = 0; i < size; i++) {
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.FILL_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								params.setMargins(5, 10, 5, 10);
								ImageView img_pic = new ImageView(mContext);
								img_pic.setTag(i);
								img_pic.setLayoutParams(params);
								img_pic.setScaleType(ScaleType.FIT_XY);
								img_pic.setAdjustViewBounds(true);
								ImageUtil
										.displayImage(
												pictures.getData().getList()
														.get(i).getImgUrl()
														+ "@!400abc", img_pic);

								list_pic.add(pictures.getData().getList().get(i)
										.getImgUrl());
								imageBean.setImageList(list_pic);

								linear_detail_pic.addView(img_pic);

								img_pic.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {

										int tag = ((Integer) v.getTag())
												.intValue();
										for (int i = 0; i < size; i++) {
											if (tag == i) {
												imageBean.setIndex(tag);
											}
										}
										Intent intent = new Intent(mContext,
												ImagePagerActivity.class);
										intent.putExtra("imageBean", imageBean);
										startActivity(intent);
									}
								});
							}
						}

						@Override
						public void onErrorResponse(String result,
								boolean alert) {
						}
					});
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_product;
	}
	
	/**
	 * Binds the views and wires the title bar fade to the scroll position.
	 */
	@Override
	protected void initViews() {
		
		scroll = (ScrollView) findViewById(R.id.scroll);
		scroll.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					
					break;
				case MotionEvent.ACTION_MOVE:
					// Below 10 px of scroll the title bar is transparent, shows no title and uses
					// the ht_fh back icon; further down it gets its background, the icon_back icon
					// and the product title.
					if (scroll.getScrollY() < 10) {
						ll_title.setBackgroundResource(R.color.transparent);
						txt_title_pro .setVisibility(View.GONE);
						img_back.setImageResource(R.drawable.ht_fh);
					} else {
						ll_title.setBackgroundResource(R.drawable.main_title_bg);
						img_back.setImageResource(R.drawable.icon_back);
						txt_title_pro.setVisibility(View.VISIBLE);
					}
					break;
				// On release only the background is set; the icon and title keep the state from
				// the last move.
				case MotionEvent.ACTION_UP:
					if (scroll.getScrollY() < 10) {
						ll_title.setBackgroundResource(R.color.transparent);
					} else {
						ll_title.setBackgroundResource(R.drawable.main_title_bg);
					}
					break;
				}
				// Returning false leaves the event to the ScrollView so it still scrolls.
				return false;
			}
		});
		
		img_head = (ImageView) findViewById(R.id.img_head);
		img_shopState = (ImageView) findViewById(R.id.img_shopState);
		img_map = (ImageView) findViewById(R.id.img_map);
		img_tel = (ImageView) findViewById(R.id.img_tel);

		txt_storeName = (TitleTextView) findViewById(R.id.txt_storeName);
		txt_description = (TextView) findViewById(R.id.txt_description);
		txt_service = (TextView) findViewById(R.id.txt_service);
		txt_local_price = (TextView) findViewById(R.id.txt_local_price);
		txt_price = (TextView) findViewById(R.id.txt_price);
		txt_Name = (TitleTextView) findViewById(R.id.txt_Name);
		txt_address = (TextView) findViewById(R.id.txt_address);
		txt_map = (TextView) findViewById(R.id.txt_map);

		img_tickets = (ImageView) findViewById(R.id.img_tickets);
		
		rl_tickets = (RelativeLayout) findViewById(R.id.rl_tickets);
		rl_tickets.setOnClickListener(this);

		linear_service = (LinearLayout) findViewById(R.id.linear_service);
		linear_detail_pic = (LinearLayout) findViewById(R.id.linear_detail_pic);
		linear_info = (LinearLayout) findViewById(R.id.linear_info);

		btn_get = (Button) findViewById(R.id.btn_get);

		// Initial route start; replaced when the navigator finishes initialising.
		mLocation = App.getmLocation();
		linear_store = (LinearLayout) findViewById(R.id.linear_store);
		linear_store.setOnClickListener(this);
		
		ll_title = (RelativeLayout) findViewById(R.id.ll_title);
		
		txt_title_pro = (TextView) findViewById(R.id.txt_title_pro);
	}

	/**
	 * The dialog is shown before the 10-second timeout is armed, and the request carries the
	 * product id from the launching intent.
	 */
	@Override
	protected void initData() {
		progress.showProgress(mContext);
		handler_msg.sendEmptyMessageDelayed(1, 10000);
		id = getIntent().getStringExtra("id");
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		sendHttpRequest(ConstantUrl.PRODUCT_DETAIL, params);
	}

	/**
	 * 点击事件的处理
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_get:// 绑定领取
			// The button stays unclickable while a logged-in user's claim is under way. A claim
			// that fails without a coupon makes it clickable again.
			if (App.getCurrentUser() != null) {
				btn_get.setClickable(false);

				Map<String, String> params = new HashMap<String, String>();
				params.put("storeId", productBean.getStoreId());
				params.put("productId", productBean.getId());
				// The request sends storeId and productId. On success the response is parsed as a
				// ticket, shown in ShowQRCodeActivity, and this screen finishes.
				NetUtils.getJsonString(mContext,
						ConstantUrl.GET_TICKETS, params,
						new NetUtils.NewResponseListener() {
							@Override
							public void onSuccessResponse(String result) {
								DataTemplant<TicketsBean> ticketData = ReolveUtils
										.reolveQRCode(mContext, result);
								ticketsBean = ticketData.getData();
								Log.e("---------------", ticketsBean.getId());
								Intent intent = new Intent(ProductActivity.this,
										ShowQRCodeActivity.class);
								intent.putExtra("ticketbean", ticketsBean);
								progress.dismissProgress(mContext);
								startActivity(intent);
								tag = 1;
								finish();
							}

							@Override
							public void onErrorResponse(String result,
									boolean alert) {
								// An error response may still hold a ticket; when it parses as
								// one, the same QR screen opens. Otherwise its message, if it has
								// one, is shown as a toast.
								Log.e("error", result);
								progress.dismissProgress(mContext);
								DataTemplant<TicketsBean> ticketData = ReolveUtils
										.reolveQRCode(mContext, result);
								if (ticketData != null) {
									ticketsBean = ticketData.getData();

									Intent intent = new Intent(ProductActivity.this,
											ShowQRCodeActivity.class);
									intent.putExtra("ticketbean", ticketsBean);
									startActivity(intent);
									tag = 1;
									finish();
								} else {
									DataTemplant<String> dataError = ReolveUtils
											.reolveQRCodeError(mContext, result);
									if (dataError != null) {
										String msg = dataError.getMessage();
										ToastUtils.shortToast(mContext, msg);
									}
									btn_get.setClickable(true);
								}
							}
						});
			} else {
				// Not logged in: the login screen opens and the claim has to be tapped again
				// afterwards.
				ToastUtils.shortToast(mContext, "登陆后才可以领取折扣~");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}

			break;
		case R.id.rl_tickets:// 点击查看绑定的群易券
			if (App.getCurrentUser() != null) {
				Intent t_intent = new Intent(mContext, TicketsActivity.class);
				startActivity(t_intent);
			} else {
				ToastUtils.shortToast(mContext, "登录后才可以查看群易券详情");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.linear_store:// 商家页面
			Intent intent = new Intent(mContext, StoreMainActivity.class);
			intent.putExtra("storeId", productBean.getStoreId());
			startActivity(intent);
			break;
		case R.id.img_tel:
			showPopWindow();
			break;
		case R.id.img_map:
			// Same "longitude,latitude" format as in setViews; the string must split into at least
			// two numbers here.
			if (productBean.getLocation() != null) {
				if (productBean.getLocation() != null) {
					String[] location = productBean.getLocation().split(",");
					storeLocation = new LatLng(Double.parseDouble(location[1]),
							Double.parseDouble(location[0]));
				}
				// initNvai only starts initialisation; the route is planned later, from
				// MyNaviInitListener through handler.
				initNvai(null);
				ProgressDao.getInstance().showProgress(mContext);
				// This 5-second message shows the network toast and dismisses the progress dialog
				// only when the dialog still shows, i.e. routing has not finished first.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						if (msg.what == 1 && ProgressDao.getInstance().isShowing()) {
							ToastUtils.showToast(mContext, "请检查网络连接是否正常..");
							ProgressDao.getInstance().dismissProgress(mContext);
						}
					}
				}.sendEmptyMessageDelayed(1, 5000);
			} else {// 商家无定位
				ToastUtils.showToast(mContext, "获取定位信息失败");
			}
			break;
		}
	}

	/**
	 * Initialises the Baidu navigator with the external storage root as its directory; lbs is only
	 * carried through to the init callback.
	 */
	private void initNvai(LBSentity.ContentsEntity lbs) {

		BaiduNaviManager.getInstance().init((Activity) mContext,
				Environment.getExternalStorageDirectory().getPath(), "khLoader",
				new MyNaviInitListener(lbs), null);

	}

	/**
	 * Receives the navigator's init callbacks. Only initSuccess moves the flow on; the others only
	 * log, so after a failure the progress dialog stays until the 5-second message in onClick
	 * closes it.
	 */
	private class MyNaviInitListener implements NaviInitListener {
		public MyNaviInitListener(LBSentity.ContentsEntity lbs) {
			this.lbs = lbs;
		}

		public LBSentity.ContentsEntity lbs;

		@Override
		public void onAuthResult(int status, String msg) {
			// Status 0 is logged as a passed key check, any other value as failed.
			if (0 == status) {
				Log.e("TAG", "key校验成功");
			} else {
				Log.e("TAG", "key校验失败");
			}
		}

		@Override
		public void initSuccess() {
			// Posting to handler runs route planning on the thread that created the handler, where
			// this activity's fields were set up.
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
	 * Plans a route from mLocation to storeLocation, both as BD09LL coordinates, and gives
	 * DemoRoutePlanListener the start node. Both fields must be non-null: mLocation comes from
	 * App, storeLocation from the map tap. lbs is not read.
	 */
	private void setNaviData(LBSentity.ContentsEntity lbs) {

		BNRoutePlanNode sNode = new BNRoutePlanNode(mLocation.getLongitude(),mLocation.getLatitude(), mLocation.getAddrStr(), null,BNRoutePlanNode.CoordinateType.BD09LL);
		BNRoutePlanNode eNode = new BNRoutePlanNode(storeLocation.longitude,storeLocation.latitude, productBean.getAddress(), null,BNRoutePlanNode.CoordinateType.BD09LL);
		
		if (sNode != null && eNode != null) {
			List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
			list.add(sNode);
			list.add(eNode);
			BaiduNaviManager.getInstance().launchNavigator(
					(Activity) mContext,
					list, 1, true,new DemoRoutePlanListener(sNode));
		}
	}

	/**
	 * Result of route planning: success opens NaviActivity with the start node as the serializable
	 * "RoutePlan" extra, failure shows a toast. Both dismiss the progress dialog first.
	 */
	public class DemoRoutePlanListener implements RoutePlanListener {
		
		private BNRoutePlanNode mBNRoutePlanNode = null;

		public DemoRoutePlanListener(BNRoutePlanNode node) {
			mBNRoutePlanNode = node;
		}
		
		@Override
		public void onJumpToNavigator() {
			Intent intent = new Intent(mContext, NaviActivity.class);
			Bundle bundle = new Bundle();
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
	
	/**
	 * Parses shopHours as "HH:mm-HH:mm" and compares whole hours only. For "09:00-21:30" the start
	 * is 9 and the end 21, so the shop shows open from 9:00 to 20:59 and closed at 21:10. A
	 * leading zero in the start hour is cut before parsing.
	 */
	private void setStoreState() {
		Date currentTime = new Date();
		int currentHours = currentTime.getHours();
		String[] start_end = productBean.getShopHours().split("-");
		if (start_end[0].indexOf("0") == 0) {
			start = Integer.parseInt(start_end[0].substring(1, start_end[0].indexOf(":")));
		} else {
			start = Integer.parseInt(start_end[0].substring(0, start_end[0].indexOf(":")));
		}
		int end = Integer.parseInt(start_end[1].substring(0, start_end[1].indexOf(":")));
		if (currentHours >= start && currentHours < end) {
			img_shopState.setImageResource(R.drawable.shop_on);
		} else {
			img_shopState.setImageResource(R.drawable.shop_close);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The phone number returned by the called activity is written onto the logged-in user, so
		// this expects App.getCurrentUser() to be non-null.
		if (resultCode == RESULT_OK) {
			String phone = data.getStringExtra("phone");
			App.getCurrentUser().setPhone(phone);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (tag == 1) {
			btn_get.setText("扫码结算");
		}
	}
	

	/**
	 * Current phone popup; set to null on dismiss so the next tap builds a fresh one.
	 */
	private PopWindows mpop;

	/**
	 * Builds the popup on first use and shows it at the bottom of the window, centred
	 * horizontally.
	 */
	private void showPopWindow() {
		if (mpop == null) {
			mpop = new PopWindows(mContext);
			mpop.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					mpop = null;
				}
			});
		}
		mpop.showAtLocation((View) findViewById(R.id.img_tel), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Full-width phone picker that takes focus and closes on outside touches. productBean's phone
	 * string is split on ',' into up to two callable rows, so "123,456" fills both rows and "123"
	 * hides the second.
	 */
	public class PopWindows extends PopupWindow {

		public PopWindows(Context mContext) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.layout_popwindow_phone, null);
			this.setWidth(LayoutParams.MATCH_PARENT);
			this.setHeight(LayoutParams.WRAP_CONTENT);
			this.setFocusable(true);
			Drawable background = view.getBackground();
			// Sets the inflated layout's own background to alpha 120 of 255; the layout must have
			// a background.
			background.setAlpha(120);
			this.setTouchable(true);
			this.setOutsideTouchable(true);
			this.setContentView(view);
			this.setBackgroundDrawable(new ColorDrawable(0));
			this.update();
			//商户预留电话
			final String[] phone = productBean.getPhone().split(",");
			TextView txt_1 = (TextView) view.findViewById(R.id.txt_1);
			TextView txt_2 = (TextView) view.findViewById(R.id.txt_2);
			if (phone.length > 0) {
				
				txt_1.setText(phone[0]);
				txt_1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// An empty entry, such as one before a leading comma, places no call. The
						// CALL action dials at once and needs the CALL_PHONE permission.
						if (!TextUtils.isEmpty(phone[0])) {
							Intent intent = new Intent("android.intent.action.CALL",Uri.parse("tel:" + phone[0]));
							startActivity(intent);
						}
					}
				});
				if (phone.length > 1) {
					txt_2.setText(phone[1]);
					txt_2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!TextUtils.isEmpty(phone[1])) {
								Intent intent = new Intent("android.intent.action.CALL",Uri.parse("tel:" + phone[1]));
								startActivity(intent);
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
			txt_3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closes through the mpop field, which showPopWindow sets to this popup before
					// it is shown; a tap on the content view does the same.
					mpop.dismiss();
				}
			});
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mpop.dismiss();
				}
			});
		}
	}
}
