package com.drataren.mobile.autoworld.dialog;

import android.content.Context;
import android.view.View;

/**
 * 只有“确定”按钮的提示框
 */
public class DialogDefaultOk extends DialogDefault {

	public DialogDefaultOk(Context context) {
		super(context);
		cancelTv.setVisibility(View.GONE);
		okTv.setText("知道了");
	}
}
