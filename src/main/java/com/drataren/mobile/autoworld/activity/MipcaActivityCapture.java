/*
 * Scans a QR code with the camera and submits its text as a coupon id to be marked used. The
 * camera needs both a live preview surface and camera permission. openCamera checks both, so
 * whichever of surfaceCreated or the permission result arrives last is the call that opens it.
 * Frames come one at a time through a one-shot preview callback, which is re-armed after each
 * frame that holds no code. The first decoded text goes to onScanned, and the network reply opens
 * CaptureResultActicity and finishes this screen.
 */
package com.drataren.mobile.autoworld.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.constant.ConstantUrl;
import com.drataren.mobile.autoworld.dialog.ProgressDao;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.ToastUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.HashMap;
import java.util.Map;

/**
 * 商家扫描用户的优惠券二维码，确认使用
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback,
		NetUtils.NewResponseListener {
	/**
	 * Null whenever no camera is held. openCamera uses it to avoid opening twice, and
	 * onPreviewFrame uses it to stop re-arming after closeCamera.
	 */
	private Camera camera;
	private SurfaceHolder holder;
	/**
	 * Set by the first decoded frame, so a later frame cannot submit the same coupon again.
	 */
	private boolean scanned;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mipca_capture);
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
		if (!hasCameraPermission()) {
			// Request code 1 is not checked in onRequestPermissionsResult, which re-reads the
			// permission state instead.
			requestPermissions(new String[] { Manifest.permission.CAMERA }, 1);
		}
	}

	private boolean hasCameraPermission() {
		return Build.VERSION.SDK_INT < 23
				|| checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (hasCameraPermission()) {
			openCamera();
		} else {
			ToastUtils.shortToast(this, "没有相机权限");
			finish();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.holder = null;
		closeCamera();
	}

	private void openCamera() {
		// Returns without doing anything until both the surface and the permission exist, so the
		// later of the two callbacks is the one that opens the camera.
		if (camera != null || holder == null || !hasCameraPermission()) {
			return;
		}
		try {
			camera = Camera.open();
			Camera.Parameters params = camera.getParameters();
			// Continuous focus is set only when it is listed as supported, since setParameters can
			// throw on an unsupported mode.
			if (params.getSupportedFocusModes() != null
					&& params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(params);
			}
			// Rotates only the on-screen preview; frames given to onPreviewFrame keep the sensor's
			// orientation.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			camera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			LogUtil.e(e);
			// Any failure above ends here, including a null from Camera.open on a device without a
			// back camera, and whatever was opened is released.
			closeCamera();
			ToastUtils.shortToast(this, "无法打开相机");
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// Clearing the callback before release keeps a pending frame from being delivered for
			// a released camera.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		String text = decode(data, size.width, size.height);
		if (text != null) {
			onScanned(text);
		} else if (this.camera != null) {
			// Re-arms for the next frame only while a camera is still held, so a frame that
			// arrives after closeCamera does not touch the released camera.
			camera.setOneShotPreviewCallback(this);
		}
	}

	/** 解码一帧预览数据(YUV)，没有二维码返回null */
	public String decode(byte[] data, int width, int height) {
		try {
			// Uses the whole frame with no crop and no mirroring; the first width*height bytes of
			// the preview data are read as luminance.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			// A frame without a readable code yields null, which makes onPreviewFrame wait for the
			// next frame.
			return null;
		}
	}

	/** 扫到优惠券，提交使用 */
	public void onScanned(String text) {
		if (scanned) {
			return;
		}
		scanned = true;
		ProgressDao.getInstance().showProgress(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", text);
		NetUtils.getJsonString(this, ConstantUrl.CODE_USED, params, this);
	}

	@Override
	public void onSuccessResponse(String response) {
		// The response body is ignored: any success counts as used and gives tag "1".
		showResult("1", null);
	}

	@Override
	public void onErrorResponse(String error, boolean toast) {
		// Failure gives tag "0". The error text is passed on only when the toast flag is set;
		// otherwise the message extra is null.
		showResult("0", toast ? error : null);
	}

	private void showResult(String tag, String message) {
		Intent intent = new Intent(this, CaptureResultActicity.class);
		intent.putExtra("tag", tag);
		intent.putExtra("message", message);
		startActivity(intent);
		finish();
	}
}
