package com.drataren.mobile.autoworld.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;

import com.drataren.mobile.autoworld.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 选择日期（出生日期），确定后以 "yyyy-MM-dd" 回调
 */
public class DateDialog extends Dialog {
	private DatePicker datePicker;
	private DateDialogCallBack callBack;

	public DateDialog(Context context, int theme) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_date);
		datePicker = (DatePicker) findViewById(R.id.date_picker);
		datePicker.setMaxDate(System.currentTimeMillis());
		Calendar c = Calendar.getInstance();
		datePicker.updateDate(c.get(Calendar.YEAR) - 25, 0, 1);
		findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (callBack != null) {
					callBack.hanler(String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(),
							datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
				}
			}
		});
		findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setCallBack(DateDialogCallBack callBack) {
		this.callBack = callBack;
	}

	public interface DateDialogCallBack {
		void hanler(String date);
	}
}
