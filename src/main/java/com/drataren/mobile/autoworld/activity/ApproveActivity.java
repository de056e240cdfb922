/*
 * Lets the user edit a vehicle's plate number and model, choose or photograph one approval image
 * and three car photos, and then upload them. initData asks the server for car info, onReolve
 * merges the reply into user, and initView wires the listeners and builds the photo popup. Each
 * click records which image slot the popup serves, through mCar_intent and flag_taking, and
 * onActivityResult stores the chosen path for that slot. Commit runs startUpload, then
 * upApproveImage, then a chain of uploadCarImage calls that fills sb, and ends with sendMyservice,
 * which finishes the activity. While a submission runs, the commit button's listener is removed;
 * it is restored on cancel or error.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.CarBean;
import com.drataren.mobile.autoworld.bean.DataTemplant;
import com.drataren.mobile.autoworld.bean.UserBean;
import com.drataren.mobile.autoworld.constant.ConstantResultCode;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.dialog.DialogDefault;
import com.drataren.mobile.autoworld.utils.AlertPopupWindows;
import com.drataren.mobile.autoworld.utils.GetAndUploadFileDemo;
import com.drataren.mobile.autoworld.utils.ImageCompressUtils;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.utils.InJectView;
import com.drataren.mobile.autoworld.utils.JectView;
import com.drataren.mobile.autoworld.utils.OssUtils;
import com.drataren.mobile.autoworld.utils.ToastUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * One onClick handles the rows, the images, the commit button and both popup entries.
 */
public class ApproveActivity extends LoadActivity<String> implements
		View.OnClickListener {

	@InJectView(R.id.ll_car_number)
	private LinearLayout ll_car_number;

	@InJectView(R.id.ll_car_type)
	private LinearLayout ll_car_type;

	@InJectView(R.id.ll_car_approve)
	private LinearLayout ll_car_approve;

	@InJectView(R.id.btn_commit)
	private Button btn_commit;

	@InJectView(R.id.txt_car_number)
	private TextView txt_car_number;

	@InJectView(R.id.txt_car_type)
	private TextView txt_car_type;

	@InJectView(R.id.txt_state)
	private TextView txt_state;

	@InJectView(R.id.img_car_approve)
	private ImageView img_car_approve;

	@InJectView(R.id.img_car_cover)
	private ImageView img_car_cover;

	@InJectView(R.id.img_car_front)
	private ImageView img_car_front;

	@InJectView(R.id.img_car_side)
	private ImageView img_car_side;

	/**
	 * Built when the approval row is clicked, and launched by the photo entry only while
	 * mCar_intent is null.
	 */
	private Intent intentApprove;
	/**
	 * Non-null means the popup serves a car photo slot; null means it serves the approval image.
	 */
	private Intent mCar_intent;

	/**
	 * Local path or remote URL of the approval image. A value containing "http" counts as already
	 * uploaded, and null makes startUpload skip every upload.
	 */
	private String img_approve;
	private String car_img_path;

	/**
	 * Set only by a CHOOSE_CAR_SERIES result; until then it is null and is put into the result
	 * intent as is.
	 */
	private CarBean car;
	private UserBean user;

	/**
	 * Target file for the camera capture, read back when request 9090 returns.
	 */
	private File photoFile;
	Uri photoUri;

	private AlertPopupWindows mPopupWindows;
	/**
	 * Part of the popup that is shown only for the approval image and hidden for car photo slots.
	 */
	View approveTop;

	/**
	 * Slot for a camera result: -1 is the approval image, and 0, 1 and 2 index car_img_load as
	 * cover, front and side.
	 */
	private int flag_taking = -1;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_approve;
	}

	@Override
	protected void initViews() {
		// Listeners and images are not set up here; that waits for initView, after the server
		// reply arrives.
		showProgress = true;
	}

	/**
	 * Maps entries 0, 1 and 2 to the cover, front and side images. Extra entries are ignored, and
	 * a shorter array leaves the remaining images unchanged.
	 */
	private void showCarImage() {
		String[] car_img_load = user.getCar_img_load();
		for (int i = 0; i < car_img_load.length; i++) {
			switch (i) {
			case 0:
				ImageUtil.displayImage(car_img_load[i], img_car_cover);
				break;
			case 1:
				ImageUtil.displayImage(car_img_load[i], img_car_front);
				break;
			case 2:
				ImageUtil.displayImage(car_img_load[i], img_car_side);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 判断网络连接
	 */
	private boolean isNetConn() {
		// Returns true when the mobile or Wi-Fi network is connected; any other transport counts
		// as disconnected.
		ConnectivityManager manager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		manager.getActiveNetworkInfo();
		if ((wifi != null && wifi.isConnected()) || (gprs != null && gprs.isConnected())) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	protected void initData() {
		// Must run before any annotated view field is used, because initView reads them all.
		JectView.initInjectView(this);
		// The user from the launching intent is updated in place and later handed back as the
		// activity result.
		user = (UserBean) getIntent().getSerializableExtra("user");

		Map<String, String> params = new HashMap<String, String>();
		sendHttpRequest(ConstantUrl.SELECT_CAR_INFO, params);

	}

	// Upload timeout: hide the progress and report when the network is down
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 1 is posted 10 s ahead by each uploadCarImage call and never removed. The
			// isShowing check makes it act only while the progress is still up, and the toast
			// appears only when no network is connected.
			case 1:
				if (mProgressDao.isShowing()) {
					mProgressDao.dismissProgress(mContext);
					if (!isNetConn()) {
						ToastUtils.showToast(mContext, "数据获取失败,请检查网络是否通畅");
					}

				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onReolve(String response) {
		// Only the approval image URL, the car image URL and the certification code are copied;
		// plate and model keep the values from the intent.
		DataTemplant<UserBean> data = ReolveUtils.reolveUser(mContext, response);
		user.setDriving_img_url(data.getData().getDriving_img_url());
		user.setCar_img_url(data.getData().getCar_img_url());
		user.setIsCertificated(data.getData().getIsCertificatedCode());
		initView();
	}

	@Override
	protected void onSuccess(String result) {

	}

	@Override
	public void onErrorResponse(String error, boolean alert) {
		super.onErrorResponse(error, alert);
		Log.e("TAG", error);
	}

	public void initView() {

		ll_car_number.setOnClickListener(this);
		ll_car_type.setOnClickListener(this);
		ll_car_approve.setOnClickListener(this);
		btn_commit.setOnClickListener(this);
		img_car_cover.setOnClickListener(this);
		img_car_front.setOnClickListener(this);
		img_car_side.setOnClickListener(this);

		// Code 0 shows the prompt text. Code 1 with an approval URL shows pending in opaque red
		// (0xffff0000). Every other case, including code 1 without a URL, shows passed in green.
		if (user.getIsCertificatedCode() == 0) {
			txt_state.setText("通过车主认证,激活车标高亮");

		} else if (user.getIsCertificatedCode() == 1
				&& user.getDriving_img_url() != null) {

			txt_state.setText("审核中");
			txt_state.setTextColor(0xffff0000);
		} else {
			txt_state.setText("已通过");
			txt_state.setTextColor(0xff00ff00);
		}
		setActTitle("编辑车辆");
		setActLeftBtn();
		if (!TextUtils.isEmpty(user.getCarModel())) {
			txt_car_type.setText(user.getCarModel());
		}

		if (!TextUtils.isEmpty(user.getPlateNumber())) {
			txt_car_number.setText(user.getPlateNumber());
		}

		if (!TextUtils.isEmpty(user.getCar_img_url())) {

			car_img_path = user.getCar_img_url();
			showCarImage();
		}

		// Storing the URL makes startUpload treat the approval image as present, and makes
		// upApproveImage skip the upload because the value contains "http".
		if (!TextUtils.isEmpty(user.getDriving_img_url())) {
			img_approve = user.getDriving_img_url();
			Log.e("TAG", user.getDriving_img_url());
			ImageUtil.displayImage(user.getDriving_img_url(), img_car_approve);
		}

		// The popup offers a camera entry and a gallery entry and is anchored to img_car_approve.
		View popView = View.inflate(mContext, R.layout.layout_popwindow, null);
		popView.findViewById(R.id.txt_taking).setOnClickListener(this);
		popView.findViewById(R.id.txt_photo).setOnClickListener(this);
		approveTop = popView.findViewById(R.id.ll_approve_top);
		mPopupWindows = new AlertPopupWindows(mContext, img_car_approve,
				popView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_car_number:
			Intent intentCarNumber = new Intent(mContext,
					EditCarNumberActivity.class);
			intentCarNumber.putExtra("title", "填写车牌");
			intentCarNumber.putExtra("txt", user.getPlateNumber());
			startActivityForResult(intentCarNumber, ConstantResultCode.EDIT_TXT_CAR_NUMBER);
			break;
		case R.id.ll_car_type:
			Intent intentCar = new Intent(mContext, ChooseCarSeriesActivity.class);
			startActivityForResult(intentCar, ConstantResultCode.CHOOSE_CAR_SERIES);
			break;
		case R.id.ll_car_approve:

			// Resetting mCar_intent and flag_taking points both popup entries at the approval
			// image.
			intentApprove = new Intent(mContext, SelectImageActivity.class);

			mCar_intent = null;
			flag_taking = -1;
			approveTop.setVisibility(View.VISIBLE);
			mPopupWindows.showAtLocation(img_car_approve, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.img_car_cover:
			// Slot 0 is recorded twice: in the picker intent's "flag" extra for gallery results,
			// and in flag_taking for camera results.
			mCar_intent = new Intent(mContext, SelectImageActivity.class);
			mCar_intent.putExtra("flag", 0);
			mCar_intent.putExtra("user", user);

			flag_taking = 0;
			approveTop.setVisibility(View.GONE);
			mPopupWindows.showAtLocation(img_car_approve, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.img_car_front:
			mCar_intent = new Intent(mContext, SelectImageActivity.class);
			mCar_intent.putExtra("flag", 1);
			mCar_intent.putExtra("user", user);

			approveTop.setVisibility(View.GONE);
			flag_taking = 1;
			mPopupWindows.showAtLocation(img_car_approve, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.img_car_side:
			mCar_intent = new Intent(mContext, SelectImageActivity.class);
			mCar_intent.putExtra("flag", 2);
			mCar_intent.putExtra("user", user);

			approveTop.setVisibility(View.GONE);
			flag_taking = 2;
			mPopupWindows.showAtLocation(img_car_approve, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.btn_commit:
			// Removing the listener blocks a second submission; the cancel and error paths set it
			// back.
			btn_commit.setOnClickListener(null);

			if (user.getIsCertificated()) {
				DialogDefault mDialog = new DialogDefault(mContext);
				mDialog.setTitle("提示");
				mDialog.setContent("如果修改信息会重新提交审核,是否继续");
				mDialog.setOnDialogClickListener(new DialogDefault.OnDialogClickListener() {

					@Override
					public void onOKClick() {
						// The progress is given a failure text and a timeout of 20 * 1000 = 20000
						// ms.
						mProgressDao.showProgress(mContext,
								"上传失败，请检查网络后重试", 20 * 1000);
						startUpload();
					}

					@Override
					public void onCancelClick() {
						btn_commit.setOnClickListener(ApproveActivity.this);
					}
				});
				mDialog.show();
			} else {
				mProgressDao.showProgress(mContext, "上传失败，请检查网络后重试",
						20 * 1000);
				startUpload();
			}
			break;
		case R.id.txt_taking:
			// Both branches open the camera; flag_taking decides later which slot receives the
			// photo.
			if (mCar_intent == null) {
				startTaking();
			} else
				startTaking();
			mPopupWindows.dismiss();
			break;
		case R.id.txt_photo:
			if (mCar_intent == null) {
				startActivityForResult(intentApprove, ConstantResultCode.SELECT_APPROVE);
			} else {
				startActivityForResult(mCar_intent, ConstantResultCode.SELECT_IMAGE);
			}
			mPopupWindows.dismiss();
			break;
		}

	}

	/**
	 * Needs mounted external storage. The photo is saved in a PhotoTaking folder under a file
	 * named by the current time in milliseconds, with no extension. Request code 9090 is matched
	 * in onActivityResult, and the catch covers the case where no activity handles the capture
	 * intent.
	 */
	public void startTaking() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				File path = new File(Environment
						.getExternalStorageDirectory()
						+ "/PhotoTaking");

				if (!path.exists()) {
					path.mkdirs();
				}

				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				photoFile = new File(path, new Date().getTime() + "");
				photoUri = Uri.fromFile(photoFile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				this.startActivityForResult(intent, 9090);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(mContext, "没有找到储存目录", Toast.LENGTH_LONG)
						.show();
			}

		} else {
			Toast.makeText(mContext, "没有储存卡", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 上传图片
	 */
	private void startUpload() {

		// Clearing sb keeps URLs from a failed earlier attempt out of this submission.
		sb.setLength(0);
		boolean isSetData = false;
		// True when either text field holds something; only then is a result set.
		if (!TextUtils.isEmpty(txt_car_number.getText().toString())
				|| !TextUtils.isEmpty(txt_car_type.getText().toString())) {

			isSetData = true;
		}

		String[] car_img_load = user.getCar_img_load();
		// With no approval image, nothing is uploaded and the activity finishes at once.
		if (img_approve == null) {
			if (isSetData) {
				Intent intent = getIntent().putExtra("user", user);
				App.setUser(user, mContext);
				intent.putExtra("car", car);
				intent.putExtra("user", user);
				setResult(Activity.RESULT_OK, intent);
				mProgressDao.dismissProgress(mContext);
				finish();
			} else {
				mProgressDao.dismissProgress(mContext);
				finish();
			}

		} else {
			boolean car_img_isNull = true;
			for (int i = 0; i < car_img_load.length; i++) {
				if (car_img_load[i] == null
						|| car_img_load[i].length() < 5) {
					car_img_isNull = false;
				}
			}

			// True uploads the approval image and then the car photos. False uploads only the
			// approval image and sets the result here; its success callback then finishes.
			if (car_img_isNull) {
				upApproveImage(true);

			} else {
				upApproveImage(false);
				if (isSetData) {
					Intent intent = getIntent().putExtra("user", user);
					App.setUser(user, mContext);
					intent.putExtra("car", car);
					intent.putExtra("user", user);
					setResult(Activity.RESULT_OK, intent);
					mProgressDao.dismissProgress(mContext);
				}
			}

		}
	}

	/**
	 * Collects one "url;" per car slot in index order, for example "a;b;c;", and an empty slot
	 * adds only ";". It is sent as carImgUrl.
	 */
	StringBuffer sb = new StringBuffer();

	/**
	 * Walks the slots from index 0 to 2 by recursion. A remote URL is appended directly. A local
	 * file is compressed and uploaded, and the next slot starts only from the success callback, so
	 * sb keeps slot order. An upload error stops the chain and restores the commit listener.
	 */
	private void uploadCarImage(final String img_path, final int index) {
		handler.sendEmptyMessageDelayed(1, 1000 * 10);

		if (img_path != null && img_path.contains("http")) {

			final String[] car_img_load = user.getCar_img_load();
			sb.append(img_path + ";");
			// Limits the chain to three slots, so car_img_load needs at least three entries.
			if (index + 1 < 3) {
				uploadCarImage(car_img_load[index + 1], index + 1);
			}
			// Only the call for index 2 sends the collected list, after every earlier slot has
			// been appended.
			if (index == 2) {
				sendMyservice();
			}
		} else {
			GetAndUploadFileDemo.OssListener carImageListener = new GetAndUploadFileDemo.OssListener() {

				@Override
				public void callBackError(String e) {
					Log.e("TAG", e);
					btn_commit.setOnClickListener(ApproveActivity.this);
				}

				@Override
				public void callBack(String result) {
					// The host name in the returned URL is swapped before it is stored.
					sb.append(result.replace(
							"photos.storage.example",
							"img.carphoto.example")
							+ ";");
					final String[] car_img_load = user.getCar_img_load();
					if (index + 1 < 3) {
						uploadCarImage(car_img_load[index + 1], index + 1);
					}
					Log.e("TAG", "上传第" + index + "张图片成功."
							+ result.replace(
									"photos.storage.example",
									"img.carphoto.example"));

					if (index == 2) {
						sendMyservice();
					}
				}
			};

			if (img_path == null) {
				carImageListener.callBack(""); // a photo never chosen: an empty place, then the next
			} else {
				// The upload sends a compressed copy, not the original file.
				String newBitPath = ImageCompressUtils.getNewBitPath(img_path);
				new OssUtils().startDemo(mContext,
						newBitPath, carImageListener);
			}

		}

	};

	/**
	 * A local approval file is compressed, uploaded, and its URL posted as drivingImgUrl. On
	 * success, isUpCarImg chooses between starting the car photo chain and finishing. An approval
	 * value that already holds a URL is not posted again and goes straight to the chain;
	 * isUpCarImg is read only on the local-file path.
	 */
	private void upApproveImage(final boolean isUpCarImg) {

		GetAndUploadFileDemo.OssListener approveImageListener = new GetAndUploadFileDemo.OssListener() {

			@Override
			public void callBackError(String e) {
				btn_commit.setOnClickListener(ApproveActivity.this);
			}

			@Override
			public void callBack(String result) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("drivingImgUrl", result.replace(
						"photos.storage.example",
						"img.carphoto.example"));

				sendHttpRequest(ConstantUrl.APPROVE_IMAGE, params,
						new NetUtils.NewResponseListener() {

							@Override
							public void onSuccessResponse(String response) {
								if (isUpCarImg) {
									String[] car_img_load = user
											.getCar_img_load();
									uploadCarImage(car_img_load[0], 0);
								} else
									finish();

							}

							@Override
							public void onErrorResponse(String error,
									boolean alert) {

								Log.e("TAG", error);
								btn_commit.setOnClickListener(ApproveActivity.this);
							}
						});
			}
		};

		if (img_approve != null && !img_approve.contains("http")) {
			Log.e("TAG", img_approve + "img_approve");
			img_approve = ImageCompressUtils
					.getNewBitPath(img_approve);
			new OssUtils().startDemo(mContext,
					img_approve, approveImageListener);
		} else {
			if (img_approve.contains("http")) {
				String[] car_img_load = user.getCar_img_load();
				uploadCarImage(car_img_load[0], 0);

			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Results other than RESULT_OK are ignored, so a cancelled pick leaves all state
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 9090:
				if (flag_taking > -1) {
					car_img_path = photoFile.getAbsolutePath();
					// Writing the path into the user's array at index flag_taking is what lets
					// uploadCarImage find this photo.
					user.getCar_img_load()[flag_taking] = car_img_path;
					if (!TextUtils.isEmpty(car_img_path)) {
						switch (flag_taking) {
						case 0:
							ImageUtil.displayImage("file://" + car_img_path,
									img_car_cover);
							break;
						case 1:
							ImageUtil.displayImage("file://" + car_img_path,
									img_car_front);
							break;
						case 2:
							ImageUtil.displayImage("file://" + car_img_path,
									img_car_side);
							break;
						}
					}
				} else {
					// A camera result with flag_taking at -1 becomes the approval image.
					img_approve = photoFile.getAbsolutePath();
					ImageUtil.displayImage(photoUri.toString(), img_car_approve);
				}
				break;
			case ConstantResultCode.EDIT_TXT_CAR_NUMBER:
				String txtCarNumber = (String) data
						.getSerializableExtra("txt");
				if (txtCarNumber != null) {
					// Plate numbers are stored in upper case.
					txtCarNumber = txtCarNumber.toUpperCase();
					user.setPlateNumber(txtCarNumber);
				}
				if (!TextUtils.isEmpty(user.getPlateNumber())) {
					txt_car_number.setText(user.getPlateNumber());
				}
				break;
			case ConstantResultCode.SELECT_IMAGE:
				car_img_path = data.getStringExtra("image_path");
				// The whole user is replaced by the copy sent back. Unlike the camera case, this
				// branch does not write car_img_path into car_img_load.
				user = (UserBean) data.getSerializableExtra("user");
				if (!TextUtils.isEmpty(car_img_path)) {
					int flag = data.getIntExtra("flag", -1);
					switch (flag) {
					case 0:
						ImageUtil.displayImage("file://" + car_img_path,
								img_car_cover);
						break;
					case 1:
						ImageUtil.displayImage("file://" + car_img_path,
								img_car_front);
						break;
					case 2:
						ImageUtil.displayImage("file://" + car_img_path,
								img_car_side);
						break;
					default:
						break;
					}

				}
				break;

			case ConstantResultCode.SELECT_APPROVE:
				img_approve = data.getStringExtra("image_path");
				if (!TextUtils.isEmpty(img_approve)) {
					ImageUtil.displayImage("file://" + img_approve,
							img_car_approve);
				}
				break;

			case ConstantResultCode.CHOOSE_CAR_SERIES:
				car = (CarBean) data.getSerializableExtra("car");
				// Model and series are copied into user, and car itself goes back in the result
				// intent.
				user.setCarModel(car.getSelectCar());
				user.setCarType(car.getSeries());

				if (!TextUtils.isEmpty(user.getCarModel())) {
					txt_car_type.setText(user.getCarModel());
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Posts sb as carImgUrl to the same endpoint as the approval image. On success it sets the
	 * certification code to 1, saves the user through App.setUser, returns it as the result,
	 * deletes the compression cache files, and finishes.
	 */
	private void sendMyservice() {

		Map<String, String> params = new HashMap<String, String>();
		params.put("carImgUrl", sb.toString());

		sendHttpRequest(ConstantUrl.APPROVE_IMAGE, params,
				new NetUtils.NewResponseListener() {

					@Override
					public void onSuccessResponse(String response) {
						mProgressDao.dismissProgress(mContext);
						Intent intent = getIntent().putExtra("user", user);
						user.setIsCertificated(1);
						App.setUser(user, mContext);
						intent.putExtra("car", car);
						intent.putExtra("user", user);
						if (sb != null) {
							user.setCar_img_url(sb.toString());
						}
						setResult(Activity.RESULT_OK, intent);
						ImageCompressUtils.deleteCachFile();
						finish();
					}

					@Override
					public void onErrorResponse(String error,
							boolean alert) {
						Log.e("TAG", error);

						// On failure the progress is dismissed and the commit listener is
						// restored, so the user can retry; the retry starts from a cleared sb.
						ToastUtils.showToast(mContext, "车辆图片上传失败.. 请重试");
						mProgressDao.dismissProgress(mContext);
						btn_commit.setOnClickListener(ApproveActivity.this);
					}
				});

	}

}
