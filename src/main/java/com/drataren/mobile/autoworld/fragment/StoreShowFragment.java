/*
 * Shows a store's showcase photos as a three-column grid and opens a tapped photo in
 * ImagePagerActivity. onCreate reads the store id. getBaseAdapter sets the column count, builds
 * the adapter, wires clicks and asks for page 1. getDataByPage posts storeId and page to
 * STORE_SHOW and passes the ClubPhoto rows parsed from the reply to handlerPage. A single
 * ImagePagerBean is reused across taps.
 */
package com.drataren.mobile.autoworld.fragment;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.drataren.mobile.autoworld.activity.ImagePagerActivity;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.adapter.StoreShowAdapter;
import com.drataren.mobile.autoworld.bean.ClubPhoto;
import com.drataren.mobile.autoworld.bean.DataTempList;
import com.drataren.mobile.autoworld.bean.ImagePagerBean;
import com.drataren.mobile.autoworld.data.ReolveClubUtils;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreShowFragment extends BaseGridNoTitleFragment<ClubPhoto> {
	private ImagePagerBean imageBean;
	protected String url = ConstantUrl.STORE_SHOW;
	String storeId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This needs an arguments bundle holding "storeId", because getArguments() is null when
		// the fragment was given none.
		storeId = getArguments().getString("storeId");
	}
	protected MyBaseAdapter<ClubPhoto> getBaseAdapter() {
		mListView.getRefreshableView().setNumColumns(3);
		mAdapter = new StoreShowAdapter(mContext, mList);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Grid positions map straight onto mList, so no offset is taken here.
				int index = position;
				
				if(imageBean == null){
					//设置图片，给出当前的位置
					//是否为空，如果为空，就创建，不为空，判断大小问题
					imageBean = new ImagePagerBean();
					List<String> imageList = new ArrayList<String>();
					imageList.clear();
					for (ClubPhoto bean : mList) {
						imageList.add(bean.getImgUrl());
					}
					imageBean.setImageList(imageList);
				}else if(imageBean.getImageList().size() <mList.size()){
					List<String> imageList = new ArrayList<String>();
					imageList.clear();
					for (ClubPhoto bean : mList) {
						imageList.add(bean.getImgUrl());
					}
					imageBean.setImageList(imageList);
				}
				imageBean.setIndex(index);
				
				Intent intent = new Intent(mContext, ImagePagerActivity.class);
				intent.putExtra("imageBean", imageBean);
				startActivity(intent);
			}
		});
		getDataByPage(1);
		return mAdapter;
	}
	@Override
	protected void initView(View rootView) {
		
	}

	@Override
	protected void getDataByPage(final int page) {
		LogUtil.i("getDataByPage"+page);
		Map<String, String> params = new HashMap<String, String>();
		params.put("storeId", storeId);
		params.put("page", page+"");
		sendHttpRequest(url, params, new NetUtils.NewResponseListener() {
			
			@Override
			public void onSuccessResponse(String response) {
				LogUtil.i("response"+response);
				// The indicator is stopped first, before the rows are parsed and paged in.
				mListView.onRefreshComplete();
				
				DataTempList<ClubPhoto> dataTempList =  ReolveClubUtils.reolveClubPhoto(mContext, response);
				
				handlerPage(dataTempList);
			}
			
			@Override
			public void onErrorResponse(String error, boolean alert) {
				LogUtil.i("error"+error);
				// An error leaves the grid as it was, apart from the stopped indicator.
				mListView.onRefreshComplete();
			}
		});
	}

}
