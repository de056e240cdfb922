/*
 * Shows a coupon as a QR code of its id, together with store, product and expiry, for a merchant
 * to scan. The details come from a "ticketbean" extra. Without one, they come from a "result"
 * extra plus the "storeName" and "serviceName" strings. An empty id finishes the screen.
 */
package com.drataren.mobile.autoworld.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.DisountBean;
import com.drataren.mobile.autoworld.bean.TicketsBean;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.ToastUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 优惠券二维码，商家扫码使用
 */
public class ShowQRCodeActivity extends BaseActivity<Object> {
	private String id, storeName, name, time;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_show_qrcode;
	}

	@Override
	protected void initData() {
		TicketsBean ticket = (TicketsBean) getIntent().getSerializableExtra("ticketbean");
		if (ticket != null) {
			id = ticket.getId();
			storeName = ticket.getStoreName();
			name = ticket.getName();
			time = ticket.getEndTime();
		} else {
			DisountBean.Disount result = (DisountBean.Disount) getIntent().getSerializableExtra("result");
			if (result != null) {
				id = result.getId();
				time = result.getAppointDate();
			}
			storeName = getIntent().getStringExtra("storeName");
			name = getIntent().getStringExtra("serviceName");
		}
		if (TextUtils.isEmpty(id)) {
			finish();
			ToastUtils.shortToast(mContext, "参数错误，轻稍后重试");
		}
	}

	@Override
	protected void initViews() {
		setActTitle("优惠券");
		setActLeftBtn();
		((TextView) findViewById(R.id.txt_store_name)).setText(storeName);
		((TextView) findViewById(R.id.txt_product_name)).setText(name);
		if (time != null) {
			((TextView) findViewById(R.id.txt_time)).setText("有效期至：" + time.split(" ")[0]);
		}
		// 240 dp in pixels; at density 3 this is 720 px.
		int size = (int) (240 * getResources().getDisplayMetrics().density);
		((ImageView) findViewById(R.id.img_qrcode)).setImageBitmap(createQRCode(id, size));
	}

	static Bitmap createQRCode(String text, int size) {
		try {
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
			// The matrix can be larger than the requested size when the code needs more room, so
			// the width and height are read back from it instead of using size.
			int w = matrix.getWidth(), h = matrix.getHeight();
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					// Pixels are stored row by row: at width 720, the module at x 5, y 2 lands at
					// index 2*720+5 = 1445.
					pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		} catch (WriterException e) {
			LogUtil.e(e);
			// On an encoding failure the image view gets a null bitmap and stays empty.
			return null;
		}
	}
}
