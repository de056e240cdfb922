/*
 * Shows the cooperating stores as a paged pull-to-refresh list, rendered by MainSotreNewAdapter,
 * beneath a header of promoted stores. getBaseAdapter builds the adapter over mList and attaches
 * the header, and initView sets the title and fires the first request. A successful response fills
 * the list and the header's slide pager, up to eight star images and two discount images. Row and
 * image clicks open StoreMainActivity with a store id, and later pages are loaded by getDataByPage
 * and passed to handlerPage.
 */
package com.drataren.mobile.autoworld.fragment;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.activity.StoreMainActivity;
import com.drataren.mobile.autoworld.adapter.MainSotreNewAdapter;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.bean.DataTempList;
import com.drataren.mobile.autoworld.bean.DataTempStore;
import com.drataren.mobile.autoworld.bean.Store;
import com.drataren.mobile.autoworld.constant.ErrorCode;
import com.drataren.mobile.autoworld.data.ReolveStoreUtils;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreNotImageFragment extends BaseListFragment<Store> {
	
	/**
	 * Address of the first request, whose response carries both the list rows and the header
	 * content.
	 */
	String url = ConstantUrl.CLUB_LIST;
	private View headerView;
	/**
	 * Paired by index with starImgId in initHeadView; both hold eight entries.
	 */
	private ImageView[] shopStarImg = new ImageView[8];
	private int[] starImgId = new int[] { R.id.img_store_star_1,
			R.id.img_store_star_2, R.id.img_store_star_3, R.id.img_store_star_4,
			R.id.img_store_star_5, R.id.img_store_star_6, R.id.img_store_star_7,
			R.id.img_store_star_8 };
	private ImageView img_shop_dis_1;
	private ImageView img_shop_dis_2;

	/**
	 * Attaches the header before returning, so mListView has to be created before this runs.
	 */
	@Override
	protected MyBaseAdapter<Store> getBaseAdapter() {
		mAdapter = new MainSotreNewAdapter(mContext, mList);
		initHeadView();
		return mAdapter;
	}

	@Override
	protected void initView(View rootView) {
		setActTitle("商铺墙");
		getDataInit();
	}
	
	private void initHeadView(){
		// No parent is passed to inflate. As a ListView header, the view sits ahead of the adapter
		// rows and so offsets their click positions.
		headerView = LayoutInflater.from(mContext).inflate(R.layout.frgment_store_slide, null);
		mListView.getRefreshableView().addHeaderView(headerView);
		
		for (int i = 0; i < shopStarImg.length; i++) {
			shopStarImg[i] = (ImageView) headerView.findViewById(starImgId[i]);
		}
		img_shop_dis_1 = (ImageView) headerView.findViewById(R.id.img_shop_dis_1);
		img_shop_dis_2 = (ImageView) headerView.findViewById(R.id.img_shop_dis_2);
	}

	/**
	 * Empty parameters; the header and list are filled only when the body parses and its error
	 * code equals SUCCESS.
	 */
	protected void getDataInit() {
		Map<String, String> params = new HashMap<String, String>();
		sendHttpRequest(url, params, new NetUtils.NewResponseListener() {
			@Override
			public void onSuccessResponse(String response) {
				LogUtil.i(response);
				if (!TextUtils.isEmpty(response)) {
					DataTempStore mData = ReolveUtils.reolveHandlerStore(mContext,
							response);
					if (mData != null
							&& mData.getErrorcode() == ErrorCode.SUCCESS) {
						handlerViewInit(mData);
					}
				}
			}

			@Override
			public void onErrorResponse(String error, boolean alert) {
				LogUtil.i(error);
				mListView.onRefreshComplete();
			}
		});
	}

	@Override
	protected void getDataByPage(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", page + "");
		// Asks for ten stores per page, with the page number sent as text: page 3 sends page=3 and
		// size=10.
		params.put("size", "10");
		sendHttpRequest(ConstantUrl.STORE_LIST_COOPER, params, new NetUtils.NewResponseListener() {
			@Override
			public void onSuccessResponse(String response) {
				LogUtil.i(response);
				// Ends the refresh before the body is checked, so a bad or empty response still
				// releases the indicator.
				mListView.onRefreshComplete();
				if (!TextUtils.isEmpty(response)) {
					DataTempList<Store> mDataTemp = ReolveStoreUtils.reolveStoreList(mContext, response);
					if (mDataTemp != null && mDataTemp.getErrorcode() == ErrorCode.SUCCESS) {
						handlerPage(mDataTemp);
					}
				}
			}
			
			@Override
			public void onErrorResponse(String error, boolean alert) {
				LogUtil.i(error);
				// Also ends the refresh on a network error.
				mListView.onRefreshComplete();
			}
		});
	}
	
	private void handlerViewInit(DataTempStore mData) {
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		// Replaces any stores already shown with the first shopCooper batch.
		mList.clear();
		mList.addAll(mData.getData().getShopCooper());
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 减去下拉刷新头部和列表头部
				int truePosition = position - 2;
				// Position 2 is the first store (index 0). The two header positions yield a
				// negative index, and anything beyond mList is skipped.
				if (truePosition < 0 || truePosition >= mList.size())
					return;
				Intent it = new Intent(mContext, StoreMainActivity.class);
				it.putExtra("storeId", mList.get(truePosition).getId());
				startActivity(it);
			}
		});
		
		// The inherited page counter is set to 2 once the first batch is shown.
		page = 2;
		mAdapter.notifyDataSetChanged();
		
		LogUtil.i(mData);
		final List<Store> shopShow = new ArrayList<Store>();
		shopShow.addAll(mData.getData().getShopShow());
		// 初始化广告栏
		new StoreSlideInit().initSlidePager(mContext, headerView, shopShow);

		LogUtil.e(shopShow);
		final List<Store> shopStar = new ArrayList<Store>();
		shopStar.addAll(mData.getData().getShopStar());
		LogUtil.e(shopStar);
		// Capped at the eight star slots: with twelve stars only the first eight are shown, and
		// with five stars, slots 5 to 7 stay without image or listener.
		for (int i = 0; i < shopStar.size(); i++) {
			if(i>=8)
				break;
			// Copied into a final local so each listener opens the store of its own slot.
			final int index = i;
			ImageUtil.displayImage(shopStar.get(i).getImgUrl(), shopStarImg[i]);
			shopStarImg[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it = new Intent(mContext, StoreMainActivity.class);
					it.putExtra("storeId", shopStar.get(index).getShopId());
					startActivity(it); 
				}
			});
		}

		final List<Store> shopDiscount = new ArrayList<Store>();
		shopDiscount.addAll(mData.getData().getShopDiscount());
		// Both discount slots are filled together, so at least two entries are required; a single
		// entry leaves both slots untouched.
		if (shopDiscount.size() > 1) {
			ImageUtil.displayImage(shopDiscount.get(0).getImgUrl(),
					img_shop_dis_1);
			ImageUtil.displayImage(shopDiscount.get(1).getImgUrl(),
					img_shop_dis_2);
			img_shop_dis_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) { 
					Intent it = new Intent(mContext, StoreMainActivity.class);
					it.putExtra("storeId", shopDiscount.get(0).getShopId());
					startActivity(it); 
				}
			});
			img_shop_dis_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) { 
					Intent it = new Intent(mContext, StoreMainActivity.class);
					it.putExtra("storeId", shopDiscount.get(1).getShopId());
					startActivity(it);  
				}
			});
		}
	}

}
