/*
 * Lists pending join applications page by page and lets the user pass or refuse each one in place.
 * Opening the screen resets the club unread counter both in ClubFragment's static field and in the
 * "club" preference. Each decision posts the application's id, club id, user id and a pass flag.
 * On success the row is dropped from mList and the empty hint is set again, so the list shrinks
 * without reloading.
 */
package com.drataren.mobile.autoworld.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.ApplyClubMessage;
import com.drataren.mobile.autoworld.constant.ConstantUrl;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.fragment.ClubFragment;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.PreferencesUtils;
import com.drataren.mobile.autoworld.utils.ToastUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 俱乐部消息：入会申请，盟主同意或拒绝
 */
public class ClubMessageActivity extends BaseListActivity<ApplyClubMessage> {

	@Override
	protected MyBaseAdapter<ApplyClubMessage> getBaseAdapter() {
		// Kept in mAdapter as well as returned, because checkPass notifies it after removing a
		// row.
		mAdapter = new ApplyAdapter(mContext, mList);
		return mAdapter;
	}

	@Override
	protected void initView() {
		super.initView();
		setActTitle("俱乐部消息");
		setActLeftBtn();
	}

	@Override
	protected void initData() {
		if (App.getCurrentUser() == null) {
			finish();
			ToastUtils.shortToast(mContext, "请先登录");
			return;
		}
		// The count is zeroed in memory and in storage, so both the running count and the stored
		// one read 0.
		ClubFragment.clubMessageCount = 0;// 清除俱乐部消息数量
		PreferencesUtils.setIntPreferences(mContext, "club", 0);
		getDataByPage(1);
	}

	@Override
	protected void getDataByPage(int page) {
		Map<String, String> map = new HashMap<String, String>();
		// The page number is sent as text, e.g. "1" for the first page.
		map.put("page", page + "");
		sendHttpRequest(ConstantUrl.ADD_CLUB_MESSAGE_LIST, map);
	}

	@Override
	protected void onReolve(String data) {
		LogUtil.i("onReolve" + data);
		dataTempList = ReolveUtils.reolveClubMessageList(mContext, data);
	}

	@Override
	protected void onSuccess(String msg) {
		handlerPage(dataTempList);
		setNoData("还没有新消息");
	}

	/** 审核：pass "1" 同意，"0" 拒绝 */
	private void checkPass(final ApplyClubMessage message, String pass) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", message.getId());
		params.put("clubId", message.getClubId());
		params.put("userId", message.getUserId());
		params.put("pass", pass);
		sendHttpRequest(ConstantUrl.CHECK_PASS, params, new NetUtils.NewResponseListener() {
			@Override
			public void onSuccessResponse(String response) {
				// remove(Object) drops the first element equal to message. mList is the list the
				// adapter shows, so notifying refreshes the rows, and setNoData is called again
				// because the last decision can empty the list.
				mList.remove(message);
				mAdapter.notifyDataSetChanged();
				setNoData("还没有新消息");
			}

			@Override
			public void onErrorResponse(String error, boolean alert) {
				// On failure the row stays, so the user can press again.
				if (alert) {
					ToastUtils.shortToast(mContext, error);
				}
			}
		});
	}

	class ApplyAdapter extends MyBaseAdapter<ApplyClubMessage> {
		ApplyAdapter(Context context, List<ApplyClubMessage> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled; only a new row is inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_club_apply, parent, false);
			}
			final ApplyClubMessage message = mList.get(position);
			ImageUtil.displayImage(message.getHeadUrl(), (ImageView) convertView.findViewById(R.id.img_head));
			((TextView) convertView.findViewById(R.id.txt_name)).setText(message.getNickName() + " 申请加入 "
					+ message.getClubName());
			// Listeners are set on every bind, so a recycled row acts on the message now at its
			// position rather than the one it first showed.
			convertView.findViewById(R.id.btn_pass).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					checkPass(message, "1");
				}
			});
			convertView.findViewById(R.id.btn_refuse).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					checkPass(message, "0");
				}
			});
			return convertView;
		}
	}
}
