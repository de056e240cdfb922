/*
 * Shows clubs in a two-column refreshable grid, fetched page by page from the server. The base
 * class drives loading: getDataByPage sends the current url with a "page" parameter, onReolve
 * parses the response into dataTempList, and onSuccess passes that list to handlerPage. onSuccess
 * therefore relies on onReolve having run for the same response. Each of the three tabs at the top
 * switches the url and reloads from page 1. Tapping a club opens ClubMainActivity with that club's
 * id.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.adapter.ClubAllAdapter;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.bean.ClubBean;
import com.drataren.mobile.autoworld.data.ReolveClubUtils;
import com.drataren.mobile.autoworld.fragment.AddPopWindow;
import com.drataren.mobile.autoworld.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ClubAllActivity extends BaseGridActivity<ClubBean> implements
		View.OnClickListener {

	/**
	 * This is the request target for every page load; it starts with all clubs and changes only in
	 * showSelect.
	 */
	protected String url = ConstantUrl.GET_CLUB_ALL;
	/**
	 * showSelect(n) uses urls[n - 1], so tabs 1 to 3 pick the first three entries.
	 */
	protected String[] urls = { ConstantUrl.GET_CLUB_ALL,
			ConstantUrl.GET_CLUB_MEMBER,
			ConstantUrl.GET_CLUB_PRIVILEGE,
			ConstantUrl.GET_CLUB_CREATEDATE };

	// 上方查询筛选条件
	ImageView select_line_1;
	ImageView select_line_2;
	ImageView select_line_3;
	TextView txt_select_title_1;
	TextView txt_select_title_2;
	TextView txt_select_title_3;

	TextView[] txt_select_title;
	ImageView[] select_line;

	TextView txt_title;
	ImageView img_right;

	@Override
	protected int getLayoutId() {
		return R.layout.club_all_grid;
	}

	@Override
	protected void initViews() {
		super.initViews();

		txt_select_title_1 = (TextView) findViewById(R.id.txt_select_title_1);
		txt_select_title_1.setOnClickListener(this);
		txt_select_title_2 = (TextView) findViewById(R.id.txt_select_title_2);
		txt_select_title_2.setOnClickListener(this);
		txt_select_title_3 = (TextView) findViewById(R.id.txt_select_title_3);
		txt_select_title_3.setOnClickListener(this);

		select_line_1 = (ImageView) findViewById(R.id.select_line_1);
		select_line_1.setOnClickListener(this);
		select_line_2 = (ImageView) findViewById(R.id.select_line_2);
		select_line_2.setOnClickListener(this);
		select_line_3 = (ImageView) findViewById(R.id.select_line_3);
		select_line_3.setOnClickListener(this);

		txt_select_title = new TextView[] { txt_select_title_1,
				txt_select_title_2, txt_select_title_3 };
		select_line = new ImageView[] { select_line_1, select_line_2,
				select_line_3 };
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openActivity(SearchActivity.class);
			}
		});
		img_right = (ImageView) findViewById(R.id.img_right);
		// The pop-up window is anchored to txt_right and not to the icon that was tapped.
		img_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AddPopWindow addPopWindow = new AddPopWindow(
						(Activity) mContext);
				addPopWindow.showPopupWindow(txt_right);
			}
		});
	}

	@Override
	protected MyBaseAdapter<ClubBean> getBaseAdapter() {
		// mAdapter and mList come from the base class; the adapter shares mList, so handlerPage's
		// updates show in the grid.
		mAdapter = new ClubAllAdapter(mContext, mList);
		//设置列数
		mGridView.getRefreshableView().setNumColumns(2);
		//条目点击事件
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions outside mList are ignored, so no club id is read beyond the loaded
				// data.
				if (position >= 0 && position < mList.size()) {
					Intent intent = new Intent(mContext, ClubMainActivity.class);
					intent.putExtra("clubId", mList.get(position).getClubId());
					startActivity(intent);
				}
			}
		});
		return mAdapter;
	}

	@Override
	protected void initData() {
		// The progress indicator is turned on only for this first load; tab switches go straight
		// to getDataByPage.
		showProgress = true;
		getDataByPage(1);
	}

	@Override
	protected void getDataByPage(int page) {
		LogUtil.i("getDataByPage" + page);
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", "" + page);
		sendHttpRequest(url, params);
	}

	@Override
	protected void onReolve(String result) {
		LogUtil.i("onReolve" + result);
		dataTempList = ReolveClubUtils.reolveClub(mContext, result);
	}

	@Override
	protected void onSuccess(String result) {
		LogUtil.i("onSuccess" + result);
		handlerPage(dataTempList);
	}

	@Override
	public void onClick(View v) {
		// Only the three title views have cases here, so clicks on the underline images fall
		// through and do nothing.
		switch (v.getId()) {
		case R.id.txt_select_title_1:
			showSelect(1);
			break;
		case R.id.txt_select_title_2:
			showSelect(2);
			break;
		case R.id.txt_select_title_3:
			showSelect(3);
			break;
		}
	}

	private void showSelect(int index) {
		// The url is set before reloading; for example, tab 2 selects urls[1], GET_CLUB_MEMBER.
		url = urls[index - 1];
		// All three tabs are first reset to the normal colour with a hidden line, then only the
		// selected tab is highlighted, so exactly one tab shows as active.
		for (int i = 0; i < 3; i++) {
			//设置字体颜色
			txt_select_title[i].setTextColor(getResources().getColor(
					R.color.item_title));
			//隐藏线条
			select_line[i].setVisibility(View.INVISIBLE);
			
			//被选中时
			if (i == index - 1) {
				txt_select_title[i].setTextColor(getResources().getColor(
						R.color.app_pink));
				select_line[i].setVisibility(View.VISIBLE);
			}
		}
		// The reload restarts at page 1 so that results from the previous url are not paged onto.
		getDataByPage(1);
	}
}
