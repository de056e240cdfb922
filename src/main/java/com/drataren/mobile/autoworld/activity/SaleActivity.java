/*
 * Shows the order list of one store: the "store_id" extra read in initData is handed to a new
 * OrderFragment, which is placed in frame_fragment.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.fragment.OrderFragment;

/**
 * 销售订单：显示 OrderFragment（门店订单列表）
 */
public class SaleActivity extends BaseActivity<String> {

	private String store_id;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_sale;
	}

	@Override
	protected void initData() {
		setActLeftBtn();
		setActTitle("销售订单");
		store_id = getIntent().getStringExtra("store_id");
	}

	@Override
	protected void initViews() {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.frame_fragment, new OrderFragment(store_id)).commit();
	}
}
