/*
 * Shows the users that a given user follows in a three-column grid, loaded 20 per page from the
 * my-follow URL, and opens the tapped user's profile screen. The owner's id travels in the
 * fragment arguments that the one-argument constructor sets. onCreate reads it back before the
 * first page request, and each request sends it.
 */
package com.drataren.mobile.autoworld.fragment;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.drataren.mobile.autoworld.activity.UserDataActivity;
import com.drataren.mobile.autoworld.adapter.FansAdapter;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.bean.DataTempList;
import com.drataren.mobile.autoworld.bean.UserLogo;
import com.drataren.mobile.autoworld.data.ReolveClubUtils;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @功能描述 关注
 */
@SuppressLint("ValidFragment")
public class FollowPersonFragment extends BaseGridNoTitleFragment<UserLogo> {

	/**
	 * Read from the arguments the constructor sets, which the system keeps when it recreates this
	 * fragment through the no-argument constructor.
	 */
	private String userId;
    
	/**
	 * Use this constructor to create the fragment. The arguments it sets are the only place
	 * onCreate reads userId from.
	 */
	public FollowPersonFragment(String userId) {
		Bundle args = new Bundle();
		args.putString("userId", userId);
		setArguments(args);
	}

	/**
	 * Created directly, it has no arguments, so onCreate throws on getArguments().
	 */
	public FollowPersonFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = getArguments().getString("userId");
	}

	@Override
	protected MyBaseAdapter<UserLogo> getBaseAdapter() {
		mAdapter = new FansAdapter(mContext, mList);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					Intent intent = new Intent(mContext,
							UserDataActivity.class);
					// Grid positions map straight onto mList, with no offset. The extra carries
					// the tapped user's id, not the owner's id held in the userId field.
					intent.putExtra("userId", mList.get(position).getUserId());
					startActivity(intent);
			}
		});

		// Page 1 is requested as soon as the adapter and its click listener are in place.
		getDataByPage(1);
		return mAdapter;
	}

	@Override
	protected void initView(View rootView) {
		// Three users per row.
		mListView.getRefreshableView().setNumColumns(3);
	}

	@Override
	protected void getDataByPage(final int page) {
		LogUtil.i("getDataByPage" + page);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("page", "" + page);
		// Fixed page size of 20 users per request.
		params.put("size", "20");
		sendHttpRequest(ConstantUrl.ME_MY_FOLLOW, params,
				new NetUtils.NewResponseListener() {
					@Override
					public void onSuccessResponse(String response) {
						mListView.onRefreshComplete();
						// reolveUserLogo turns the response into a page of UserLogo entries, which
						// handlerPage then takes.
						DataTempList<UserLogo> dataTempList = ReolveClubUtils
								.reolveUserLogo(mContext, response);
						handlerPage(dataTempList);
					}

					@Override
					public void onErrorResponse(String error,
							boolean showErrorToast) {

					}
				});
	}
}
