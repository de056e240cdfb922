/*
 * Lists a store's products as rows showing a price or discount rate, a struck-through local price,
 * a description and a sell count, and also runs a popup picker for booking an appointment time.
 * The four picker wheels write the chosen month, day, hour and minute into shared fields each time
 * a scroll finishes. The finish button checks those fields against the current time with
 * checkAppointTime. It then either opens the login screen or posts productId, storeId and the
 * formatted date to ConstantUrl.DISOUNT, opening the QR code screen on success. showPopupWindow
 * must run first, since it sets both ids and builds the popup, which shows itself as it is built.
 */
package com.drataren.mobile.autoworld.adapter;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.activity.LoginActivity;
import com.drataren.mobile.autoworld.activity.ShowQRCodeActivity;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.DataTemplant;
import com.drataren.mobile.autoworld.bean.DisountBean;
import com.drataren.mobile.autoworld.bean.Store;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.dialog.DialogDefault;
import com.drataren.mobile.autoworld.utils.CheckUtils;
import com.drataren.mobile.autoworld.utils.ToastUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;
import com.drataren.mobile.autoworld.views.OnWheelScrollListener;
import com.drataren.mobile.autoworld.views.WheelView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceListAdapter extends BaseAdapter {
	private Context mContext;
	private ListView lv_store;
	private List<Store.ProductsEntity> mServiceList;
	private String mStorename;
	private String mCurrentServiceName;
	private PopupWindows mPopupWindows;
	/**
	 * The chosen appointment fields: getDataPick fills them from the current time,
	 * onScrollingFinished overwrites month to minute from the wheels, and only a confirmed
	 * next-year dialog changes mYear. mMonth is 1-based.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHoure;
	private int mMin;
	private WheelView month;
	private WheelView day;
	private WheelView hour;
	private WheelView minute;
	/**
	 * Set by showPopupWindow and read only when the finish button sends its request.
	 */
	private String productId;
	private String storeId;
	public ServiceListAdapter(Context mContext, ListView lv_store, List<Store.ProductsEntity> mServiceList, String mStoreName) {
		super();
		this.mContext = mContext;
		this.lv_store = lv_store;
		this.mServiceList = mServiceList;
		this.mStorename = mStoreName;
	}

	@Override
	public int getCount() {
		return mServiceList.size();
	}

	@Override
	public Store.ProductsEntity getItem(int position) {
		return mServiceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.layout_new_store_service, null);
			holder = new ViewHolder();
			holder.txtNewPrivilegeDesc = (TextView)convertView.findViewById(R.id.txt_new_privilege_desc);
			holder.txtNewPrivilege = (TextView)convertView.findViewById(R.id.txt_new_privilege);
			holder.txtNewPrivilegePrice = (TextView)convertView.findViewById(R.id.txt_new_privilege_price);
			holder.txtNewPrivilegeServiceCount = (TextView)convertView.findViewById(R.id.txt_new_service_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Store.ProductsEntity product = mServiceList.get(position);
		// Type "0" shows an amount in yuan and type "1" a discount rate. Any other type clears the
		// text, so a recycled row does not keep the previous product's value.
		if ("0".equals(product.getType())) {
			holder.txtNewPrivilege.setText("￥"+CheckUtils.checkPrice(product)+"元");
		} else if ("1".equals(product.getType())) {
			holder.txtNewPrivilege.setText(CheckUtils.checkPrice(product)+"折");
		}else {
			holder.txtNewPrivilege.setText("");
		}
		holder.txtNewPrivilegeDesc.setText(product.getDescription());
		// A null local price is shown as empty text rather than "null".
		holder.txtNewPrivilegePrice.setText(product.getLocalPrice()==null?"":product.getLocalPrice());
		// setFlags replaces the paint's flags with strike-through alone, and the flag stays set on
		// recycled views.
		holder.txtNewPrivilegePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.txtNewPrivilegeServiceCount.setText("服务次数:"+product.getSellCount());
		return convertView;
	}
	/**
	 * Holds the row's four TextViews in the view's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	class ViewHolder {
		private TextView txtNewPrivilege;
		private TextView txtNewPrivilegeDesc;
		private TextView txtNewPrivilegePrice;
		private TextView txtNewPrivilegeServiceCount;

	}
	/**
	 * A popup that exists but is no longer showing is dropped, so a fresh picker is built with the
	 * current time. The product and store ids are the ones the appointment request sends.
	 */
	private void showPopupWindow(String productId, String storeId) {
		this.productId = productId;
		this.storeId = storeId;
		if (mPopupWindows != null && !mPopupWindows.isShowing()) {
			mPopupWindows = null;
		}
		if (mPopupWindows == null) {
			// The PopupWindows constructor calls showAtLocation itself, so creating it is what
			// puts the picker on screen.
			mPopupWindows = new PopupWindows(mContext, getDataPick());
		}
	}
	/**
	 * Builds the picker from the current time. The month and day wheels are 1-based, so each stored
	 * value is its item index plus 1; for example, March selects item 2. The hour and minute wheels
	 * start at 0, so their values are their item indexes.
	 */
	private View getDataPick() {
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH) + 1;// 得到当前的月份
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHoure = c.get(Calendar.HOUR_OF_DAY);
		mMin = c.get(Calendar.MINUTE);
		int curYear = mYear;
		int curMonth = mMonth;
		int curDate = mDay;
		View view = View.inflate(mContext, R.layout.wheel_date_picker, null);
		month = (WheelView)view.findViewById(R.id.month);
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(mContext, 1, 12, "%02d");
		monthAdapter.setLabel("月");
		month.setViewAdapter(monthAdapter);
		month.setCyclic(true);
		month.addScrollingListener(scrollListener);

		day = (WheelView)view.findViewById(R.id.day);
		// Sizes the day wheel for the current month; for example, February in a year divisible by
		// 4 gets 29 items.
		initDay(curYear, curMonth);
		day.setCyclic(true);
		day.addScrollingListener(scrollListener);

		hour = (WheelView)view.findViewById(R.id.min);
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(mContext, 0, 23, "%02d");
		hourAdapter.setLabel("时");
		hour.setViewAdapter(hourAdapter);
		hour.setCyclic(true);
		// The hour wheel starts at 0, so the item index is the hour itself, for example item 14
		// for 14:00.
		hour.setCurrentItem(mHoure);
		hour.addScrollingListener(scrollListener);

		minute = (WheelView)view.findViewById(R.id.sec);
		NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(mContext, 0, 59, "%02d");
		minuteAdapter.setLabel("分");
		minute.setViewAdapter(minuteAdapter);
		minute.setCyclic(true);
		minute.setCurrentItem(mMin);
		minute.addScrollingListener(scrollListener);

		month.setVisibleItems(7);
		day.setVisibleItems(7);
		hour.setVisibleItems(7);
		minute.setVisibleItems(7);
		
		// Items are selected only after every adapter is set; for example, the 15th selects day
		// item 14.
		month.setCurrentItem(curMonth - 1);
		day.setCurrentItem(curDate - 1);
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dropping the reference as well as dismissing makes the next showPopupWindow
				// build a fresh picker.
				if (mPopupWindows != null && mPopupWindows.isShowing()) {
					mPopupWindows.dismiss();
					mPopupWindows = null;
				}
			}
		});
		view.findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A false result means either a time rejected with a toast or a past-month dialog
				// still waiting; either way the popup stays open, so the dialog's OK can click
				// this button again.
				if (checkAppointTime()) {
					if (mPopupWindows != null && mPopupWindows.isShowing()) {
						mPopupWindows.dismiss();
						mPopupWindows = null;
					}
					// Without a logged-in user no request is sent; the popup is already gone, so
					// the chosen time is lost.
					if (App.getCurrentUser() == null) {
						mContext.startActivity(new Intent(mContext, LoginActivity.class));
					} else {
						Map<String, String> params=new HashMap<String, String>();
						params.put("productId",productId);
						params.put("storeId",storeId);
						// Fields are joined without zero padding, so 9:07 on the 5th of March is
						// sent with month 3, day 5 and time "9:7".
						params.put("appointDate",""+mYear+"-"+mMonth+"-"+mDay+" "+mHoure+":"+mMin);
						NetUtils.getJsonString(mContext, ConstantUrl.DISOUNT, params, new NetUtils.NewResponseListener() {
							
							@Override
							public void onSuccessResponse(String response) {
								// The parsed data is passed to the QR code screen under "result",
								// with the store and service names as extras.
								DataTemplant<DisountBean.Disount> mResult = ReolveUtils.reolveDisount(mContext, response);
								ToastUtils.showToast(mContext, "预约成功!");
								Intent intent = new Intent(mContext, ShowQRCodeActivity.class);
								intent.putExtra("result", mResult.getData());
								intent.putExtra("storeName", mStorename);
								intent.putExtra("serviceName", mCurrentServiceName);
								mContext.startActivity(intent);
							}
							
							@Override
							public void onErrorResponse(String error, boolean alert) {
								// A failure is only logged and shown as a toast; the popup has
								// already been dismissed.
								Log.e("TAG",error);
								ToastUtils.showToast(mContext, "预约失败,请稍后重试");
							}
						});
					}
				}
			}
		});
		return view;
	}
	/**
	 * Shared by all four wheels. After any wheel stops, all four selections are read back into the
	 * fields, and only a month change resizes the day wheel.
	 */
	OnWheelScrollListener scrollListener=new OnWheelScrollListener() {
		private int preMonth;

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Month and day wheels start at 1, so their values are item index plus 1.
			mMonth = month.getCurrentItem() + 1; // 得到当前的月份
			mDay = day.getCurrentItem() + 1;
			mHoure = hour.getCurrentItem();
			mMin = minute.getCurrentItem();
			if (wheel.getId() == R.id.month) {
				// A day past the new month's end, such as the 31st when moving to a 30-day month,
				// becomes that month's last day.
				initDay(mYear, mMonth);
				mDay = Math.min(mDay, getDay(mYear, mMonth));
				day.setCurrentItem(mDay - 1);
			}
		}
	};
	/**
	 * A full-width, content-height popup that displays itself at the bottom of lv_store's window
	 * as soon as it is constructed. It takes focus, and touches outside it dismiss it.
	 */
	public class PopupWindows extends PopupWindow {

		public PopupWindows(final Context mContext, final View contentView) {
			this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

			this.setContentView(contentView);
			this.setFocusable(true);
			this.setOutsideTouchable(true);

			this.setBackgroundDrawable(new BitmapDrawable());

			// 这与 popwindow 显示的位置有关系
			showAtLocation(lv_store, Gravity.BOTTOM, 0, 0);
			update();

			// Tapping the content dismisses the popup without clearing mPopupWindows;
			// showPopupWindow then sees it is not showing and builds a new one.
			contentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				} 
			});
		}
	}
	/**
	 * A month earlier than the current one this year is treated as next year and only asks for
	 * confirmation, returning false; confirming moves the year on and finishes again. Otherwise a
	 * later year or month, then a later day, hour or minute of the same month is accepted.
	 */
	private boolean checkAppointTime() {
		boolean valid = false;
		Calendar c = Calendar.getInstance();
			if (mYear == c.get(Calendar.YEAR) && (c.get(Calendar.MONTH) + 1) > mMonth) {
				//挑选的月份比当前月份小
				DialogDefault mDialogDefault = new DialogDefault(mContext);
				mDialogDefault.setContent("是否预约明年的" + mMonth + "月" + mDay + "日");
				mDialogDefault.setTitle("提示");
				mDialogDefault.setOnDialogClickListener(new DialogDefault.OnDialogClickListener() {
					
					@Override
					public void onOKClick() {
						if (mPopupWindows != null && mPopupWindows.isShowing()) {
							// The year moves on before finish is clicked again, so the second
							// check sees mYear above the current year and accepts the time without
							// asking.
							mYear++;
							mPopupWindows.getContentView().findViewById(R.id.btn_finish).performClick();
						}
						
					}
					
					@Override
					public void onCancelClick() {
						
					}
				});
				mDialogDefault.show();
			} else {
				// 挑选的月份比当前月份大或等于，或已确认预约明年
				if (mYear > c.get(Calendar.YEAR) || (c.get(Calendar.MONTH) + 1) < mMonth || c.get(Calendar.DAY_OF_MONTH) < mDay) {
					valid = true;
				} else {
					if (c.get(Calendar.DAY_OF_MONTH) == mDay && c.get(Calendar.HOUR_OF_DAY) < mHoure) {
						valid = true;
					} else {
						if (c.get(Calendar.DAY_OF_MONTH) == mDay && c.get(Calendar.HOUR_OF_DAY) == mHoure && c.get(Calendar.MINUTE) < mMin) {
							valid = true;
						} else {
							// A time equal to the current minute or earlier in the current month
							// is rejected.
							ToastUtils.showToast(mContext, "您预约的时间有误,请矫正后重新预约");
							valid =false;
						}
					}
				}
			}
		return valid;
	}
	/**
	 * Returns the length of a 1-based month: 31 for the listed months, 28 or 29 for February by
	 * year % 4, and 30 for every other value, including numbers outside 1 to 12.
	 */
	private int getDay(int year, int month) {
		int days = 30;
		boolean leapYear = false;
		switch (year % 4) {
		case 0:
			leapYear = true;
			break;
		default:
			leapYear = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			days = 31;
			break;
		case 2:
			days = leapYear ? 29 : 28;
			break;
		default:
			days = 30;
			break;
		}
		return days;
	}
	/**
	 * Swaps in a new day adapter running from 1 to the month's length; it does not move the
	 * selected item, so callers set that themselves.
	 */
	private void initDay(int curYear, int curMonth) {
		NumericWheelAdapter dayAdapter = new NumericWheelAdapter(mContext, 1, getDay(curYear, curMonth), "%02d");
		dayAdapter.setLabel("日");
		day.setViewAdapter(dayAdapter);
	}
}
