/*
 * Shows the sponsors of one club as a paged list. The club id arrives in the launching Intent, and
 * each page is requested from SUPPORT_LIST with clubId and page. The response is parsed into
 * ClubStore items and handed to the base class for paging. Tapping a row opens StoreMainActivity
 * for that store.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.adapter.SupportListAdapter;
import com.drataren.mobile.autoworld.bean.ClubStore;
import com.drataren.mobile.autoworld.data.ReolveClubUtils;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 俱乐部赞助商列表
 */
public class SupportListActivity extends BaseListActivity<ClubStore> {


	protected String url = ConstantUrl.SUPPORT_LIST;
	private String clubId;


	@Override
	protected MyBaseAdapter<ClubStore> getBaseAdapter() {
		// The adapter is built on mList, the same list the click handler below reads by index.
		mAdapter = new SupportListAdapter(mContext, mList);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row index is position minus one, so position 1 maps to mList.get(0) and
				// position 0 would give -1.
				int posi=position - 1;
				Intent intent = new Intent(mContext, StoreMainActivity.class);
				intent.putExtra("storeId", mList.get(posi).getStoreId());
				startActivity(intent);
			}
		});
		return mAdapter;
	}

	@Override
	protected void initView() {
		super.initView();
		setActLeftBtn();
		setActTitle("赞助商列表");
	}

	@Override
	protected void initData() {
		clubId = getIntent().getStringExtra("clubId");
		// An empty or missing clubId closes the screen and shows a toast instead of requesting any
		// page.
		if (TextUtils.isEmpty(clubId)) {
			finish();
		ToastUtils.shortToast(mContext,"SupportList 参数错误，轻稍后重试");
		return ;
		}
		getDataByPage(1);
	}


	@Override
	protected void getDataByPage(int page) {
		LogUtil.i(""+clubId);
		LogUtil.i("getDataByPage"+page);
		Map<String, String> map = new HashMap<String, String>();
		map.put("clubId", clubId);
		map.put("page", page + "");
		sendHttpRequest(url, map);
	}

	@Override
	protected void onReolve(String data) {
		LogUtil.i("onReolve"+data);
		// The parsed page waits in dataTempList until onSuccess passes it to handlerPage.
		dataTempList = ReolveClubUtils.reolveClubStoreList(mContext, data);
	}

	@Override
	protected void onSuccess(String msg) {
		LogUtil.i("onSuccess"+msg);
		handlerPage(dataTempList);

	}

}
