package com.drataren.mobile.autoworld.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;

/**
 * 确定/取消对话框。两个按钮都先关闭对话框，再回调监听器
 */
public class DialogDefault extends Dialog {
	protected TextView titleTv, contentTv, okTv, cancelTv;
	private OnDialogClickListener listener;

	public DialogDefault(Context context) {
		super(context, R.style.Theme_AppCompat_Dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_default);
		initWindow(context);
		titleTv = (TextView) findViewById(R.id.dialog_title);
		contentTv = (TextView) findViewById(R.id.dialog_content);
		okTv = (TextView) findViewById(R.id.dialog_ok);
		cancelTv = (TextView) findViewById(R.id.dialog_cancel);
		okTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null)
					listener.onOKClick();
			}
		});
		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null)
					listener.onCancelClick();
			}
		});
	}

	private void initWindow(Context context) {
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics d = context.getResources().getDisplayMetrics();
		lp.width = (int) (d.widthPixels * 0.8);
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleTv.setText(title);
	}

	public void setContent(String content) {
		contentTv.setText(content);
	}

	public void setOnDialogClickListener(OnDialogClickListener listener) {
		this.listener = listener;
	}

	public interface OnDialogClickListener {
		void onOKClick();

		void onCancelClick();
	}
}
