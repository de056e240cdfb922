/*
 * Shows the user's tickets in two tabs, usable and expired, each backed by a fragment placed into
 * frame_fragment. Tapping a tab header swaps in a new fragment, marks its strip child red and the
 * other white, and recolours the labels. onResume reruns initViews, so each return to the screen
 * refreshes the usable count and shows the usable tab again.
 */
package com.drataren.mobile.autoworld.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.fragment.EnableTicketsFragment;
import com.drataren.mobile.autoworld.fragment.OutDateTicketsFragment;

/**
 * 群易券
 */
public class TicketsActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout relativeLayout_enable;//可使用
	private RelativeLayout relativeLayout_outDate;//已过期
	private LinearLayout linear_tab_color;//标题栏颜色
	private TextView txt_count;//优惠券数量
	private TextView text_enable;
	private TextView text_outDate;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_tickets;
	}

	@Override
	protected void initViews() {
		setActTitle("群易券");//设置标题
		setActLeftBtn();//设置回退视图
		relativeLayout_enable = (RelativeLayout) findViewById(R.id.relativeLayout_enable);
		relativeLayout_enable.setOnClickListener(this);
		relativeLayout_outDate = (RelativeLayout) findViewById(R.id.relativeLayout_outDate);
		relativeLayout_outDate.setOnClickListener(this);
		linear_tab_color = (LinearLayout) findViewById(R.id.linear_tab_color);
		//显示可使用的优惠券张数
		txt_count = (TextView)findViewById(R.id.txt_count);
		// Needs a logged-in user; the count is shown in brackets, e.g. 3 becomes "(3)".
		txt_count.setText("("+App.getCurrentUser().getOrderCount()+")");
		text_enable = (TextView)findViewById(R.id.text_enable);
		text_outDate = (TextView)findViewById(R.id.text_outDate);
		//默认选中可使用标签页
		selectTab(0);
		selectFragment(new EnableTicketsFragment());
	}

	@Override
	protected void initData() {


	}

	/**
	 * 选中不同的tab
	 * @param position
	 */
	private void selectTab(int position){
		// Every strip child is reset to white first, so only the chosen one stays red. The
		// position must be a valid child index: 0 for usable and 1 for expired.
		for(int i=0;i<linear_tab_color.getChildCount();i++){
			linear_tab_color.getChildAt(i).setBackgroundColor(Color.WHITE);//设置白色
		}
		linear_tab_color.getChildAt(position).setBackgroundColor(Color.RED);//设置红色
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// Each tap builds a fresh fragment instance, even when that tab is already shown.
			case R.id.relativeLayout_enable:
				selectFragment(new EnableTicketsFragment());
				selectTab(0);
				text_enable.setTextColor(getResources().getColor(R.color.main_red));
				txt_count.setTextColor(getResources().getColor(R.color.main_red));
				text_outDate.setTextColor(getResources().getColor(R.color.gray));
				break;
			case R.id.relativeLayout_outDate:
				selectFragment(new OutDateTicketsFragment());
				selectTab(1);
				text_enable.setTextColor(getResources().getColor(R.color.gray));
				txt_count.setTextColor(getResources().getColor(R.color.gray));
				text_outDate.setTextColor(getResources().getColor(R.color.main_red));
				break;
		}
	}

	/**
	 * 替换显示Fragment
	 */
	private void selectFragment(Fragment fragment){
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// replace removes whatever fragment sits in frame_fragment. The transaction is not added
		// to the back stack, so Back leaves the activity instead of returning to the previous tab.
		transaction.replace(R.id.frame_fragment,fragment);
		transaction.commit();// 提交事务
	}

	@Override
	protected void onResume() {
		super.onResume();
		//刷新数据
		initViews();
	}
}
