package com.drataren.mobile.autoworld.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * 从底部弹出的选择框，内容由调用方传入；点外部或返回键关闭
 */
public class AlertPopupWindows extends PopupWindow {

	public AlertPopupWindows(Context context, ImageView anchor, View contentView) {
		super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}
}
