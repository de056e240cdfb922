package com.drataren.mobile.autoworld.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.activity.LoginActivity;
import com.drataren.mobile.autoworld.activity.MyClubActivity;
import com.drataren.mobile.autoworld.activity.SearchActivity;
import com.drataren.mobile.autoworld.app.App;

/**
 * 标题栏 "+" 弹出的菜单：搜索、我的俱乐部
 */
public class AddPopWindow extends PopupWindow {
	private final Activity context;

	public AddPopWindow(final Activity context) {
		super(View.inflate(context, R.layout.pop_add, null), ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.context = context;
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
		View view = getContentView();
		view.findViewById(R.id.pop_add_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				context.startActivity(new Intent(context, SearchActivity.class));
			}
		});
		view.findViewById(R.id.pop_add_my_club).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (App.getCurrentUser() == null) {
					context.startActivity(new Intent(context, LoginActivity.class));
				} else {
					Intent intent = new Intent(context, MyClubActivity.class);
					intent.putExtra("userId", App.getCurrentUser().getUserId());
					context.startActivity(intent);
				}
			}
		});
	}

	/**
	 * 在 parent 下方显示，已显示时关闭
	 */
	public void showPopupWindow(TextView parent) {
		if (isShowing()) {
			dismiss();
		} else if (parent != null && parent.getWindowToken() != null) {
			showAsDropDown(parent);
		} else {
			showAsDropDown(context.getWindow().getDecorView());
		}
	}
}
