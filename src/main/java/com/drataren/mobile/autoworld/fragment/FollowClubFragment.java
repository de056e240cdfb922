/*
 * Shows the clubs a given user follows in a three-column grid, loaded 20 per page from the
 * followed-clubs URL, and opens a club's main screen when it is tapped. The user id travels in the
 * fragment arguments that the one-argument constructor sets. onCreate reads it back before any
 * page is requested, and each request sends it.
 */
package com.drataren.mobile.autoworld.fragment;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.drataren.mobile.autoworld.activity.ClubMainActivity;
import com.drataren.mobile.autoworld.adapter.FollowClubAdapter;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.bean.DataTempList;
import com.drataren.mobile.autoworld.bean.FollowClub;
import com.drataren.mobile.autoworld.data.ReolveClubUtils;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * userId is read from the arguments the constructor sets, which the system keeps when it recreates
 * the fragment through the no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class FollowClubFragment extends BaseGridNoTitleFragment<FollowClub> {

	private String userId;
    
	/**
	 * Use this constructor to create the fragment. The arguments it sets are the only place
	 * onCreate reads userId from.
	 */
	public FollowClubFragment(String userId) {
		Bundle args = new Bundle();
		args.putString("userId", userId);
		setArguments(args);
	}
	
	/**
	 * Exists so the system can recreate the fragment. Created directly, it has no arguments, so
	 * onCreate throws on getArguments().
	 */
	public FollowClubFragment(){
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = getArguments().getString("userId");
	}

	@Override
	protected MyBaseAdapter<FollowClub> getBaseAdapter() {
		mAdapter = new FollowClubAdapter(mContext, mList);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(mContext, ClubMainActivity.class);
				// Grid positions match mList one to one here, with no placeholder cell and no
				// offset.
				intent.putExtra("clubId", mList.get(position).getClubId());
				startActivity(intent);
			}
		});
		// Page 1 is requested as soon as the adapter and its click listener are in place.
		getDataByPage(1);
		return mAdapter;
	}

	@Override
	protected void initView(View rootView) {
		// Three clubs per row.
		mListView.getRefreshableView().setNumColumns(3);
	}

	@Override
	protected void getDataByPage(final int page) {
		LogUtil.i("getDataByPage" + page);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("page", "" + page);
		// Fixed page size of 20 clubs per request.
		params.put("size", "20");
		sendHttpRequest(ConstantUrl.ME_FOLLOW_CLUB, params,
				new NetUtils.NewResponseListener() {
					@Override
					public void onSuccessResponse(String response) {
						// Ends the refresh indicator before the page is parsed and handed to
						// handlerPage.
						mListView.onRefreshComplete();
						DataTempList<FollowClub> dataTempList = ReolveClubUtils
								.reolveClubFollow(mContext, response);
						handlerPage(dataTempList);
					}

					@Override
					public void onErrorResponse(String error,
							boolean showErrorToast) {

					}
				});
	}
}
