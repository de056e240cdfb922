/*
 * Shows the start point of a route plan passed as the serializable "RoutePlan" extra, giving its
 * name, longitude and latitude in a padded text view, and closes at once when the extra is
 * missing.
 */
package com.drataren.mobile.autoworld.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;

/**
 * 导航：显示传入的路线起点
 */
public class NaviActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		// 16 dp in pixels; at density 2 this is 32 px.
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		setContentView(tv);
		BNRoutePlanNode node = null;
		if (getIntent().getExtras() != null) {
			node = (BNRoutePlanNode) getIntent().getExtras().getSerializable("RoutePlan");
		}
		if (node == null) {
			finish();
			return;
		}
		tv.setText("起点：" + node.getName() + "\n经度：" + node.getLongitude() + "\n纬度：" + node.getLatitude());
	}
}
