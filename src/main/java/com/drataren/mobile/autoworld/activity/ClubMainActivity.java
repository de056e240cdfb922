/*
 * Loads one club by the clubId extra, fills the header from the response, and builds the tab pager
 * only after the club has arrived. clubInfo is the shared state: onSuccess sets it, the follow and
 * join requests update its status fields in place, and the click and result handlers read it.
 * Until it arrives, every button except sending a message is ignored and adapter stays null, so
 * activity results are dropped. Follow, join and send-message each pass the login gate first.
 */
package com.drataren.mobile.autoworld.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.adapter.ClubMainAdapter;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.ClubInfo;
import com.drataren.mobile.autoworld.bean.UserBean;
import com.drataren.mobile.autoworld.constant.ConstantResultCode;
import com.drataren.mobile.autoworld.constant.ConstantUrl;
import com.drataren.mobile.autoworld.data.ReolveClubUtils;
import com.drataren.mobile.autoworld.fragment.BaseFragment;
import com.drataren.mobile.autoworld.fragment.ClubPhotoFragment;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.ToastUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 俱乐部主页
 */
public class ClubMainActivity extends LoadActivity<ClubInfo> implements View.OnClickListener {
	private String clubId;
	/**
	 * Null until the club response arrives; the click handler, the follow and join callbacks and
	 * the photo-tab refresh all share this one instance.
	 */
	private ClubInfo clubInfo;
	/**
	 * Stays null until onSuccess builds the pager, and onActivityResult uses that as its sign that
	 * the club has loaded.
	 */
	private ClubMainAdapter adapter;
	private ImageView img_club_icon, img_owner_head;
	private TextView txt_club_name, txt_club_brief, txt_member_count, txt_owner_name;
	private Button btn_follow, btn_join;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_club_main;
	}

	@Override
	protected void initData() {
		clubId = getIntent().getStringExtra("clubId");
		// Calling finish() here makes BaseActivity skip initViews, so no views are bound for a
		// screen without a club.
		if (TextUtils.isEmpty(clubId)) {
			finish();
			ToastUtils.shortToast(mContext, "参数错误，轻稍后重试");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("clubId", clubId);
		sendHttpRequest(ConstantUrl.GET_CLUB_BY_ID, params);
	}

	@Override
	protected void initViews() {
		setActLeftBtn();
		img_club_icon = (ImageView) findViewById(R.id.img_club_icon);
		img_owner_head = (ImageView) findViewById(R.id.img_owner_head);
		txt_club_name = (TextView) findViewById(R.id.txt_club_name);
		txt_club_brief = (TextView) findViewById(R.id.txt_club_brief);
		txt_member_count = (TextView) findViewById(R.id.txt_member_count);
		txt_owner_name = (TextView) findViewById(R.id.txt_owner_name);
		btn_follow = (Button) findViewById(R.id.btn_follow);
		btn_join = (Button) findViewById(R.id.btn_join);
		btn_follow.setOnClickListener(this);
		btn_join.setOnClickListener(this);
		findViewById(R.id.btn_support).setOnClickListener(this);
		findViewById(R.id.layout_privilege).setOnClickListener(this);
		findViewById(R.id.layout_support).setOnClickListener(this);
		findViewById(R.id.btn_send_message).setOnClickListener(this);
	}

	@Override
	protected void onReolve(String response) {
		LogUtil.i("onReolve" + response);
		dataTemplant = ReolveClubUtils.reolveGetClubInfo(mContext, response);
	}

	@Override
	protected void onSuccess(String response) {
		// Relies on onReolve having stored the parsed response in dataTemplant; a null club leaves
		// the header empty and adapter null.
		clubInfo = dataTemplant.getData();
		if (clubInfo == null) {
			return;
		}
		setActTitle(clubInfo.getClubName());
		ImageUtil.displayImage(clubInfo.getLogoUrl(), img_club_icon);
		ImageUtil.displayImage(clubInfo.getOwnerHeadUrl(), img_owner_head);
		txt_club_name.setText(clubInfo.getClubName());
		txt_club_brief.setText(clubInfo.getBrief());
		txt_member_count.setText("成员 " + clubInfo.getMemberCount());
		txt_owner_name.setText("盟主：" + clubInfo.getOwnerName());
		// Only raises the status: a "1" flag sets attentStatus to 1, and any other value leaves
		// what the parsed club already holds.
		if ("1".equals(clubInfo.getIsFollowedClub())) {
			clubInfo.setAttentStatus(1);
		}
		setFollowButton();
		// Any joinStatus above 0 hides the join button; join() sets 1 after a direct join, which
		// matches this rule.
		btn_join.setVisibility(clubInfo.getJoinStatus() > 0 ? View.GONE : View.VISIBLE);

		// The club's separate owner fields are packed into one UserBean so every tab receives a
		// single object.
		UserBean owner = new UserBean();
		owner.setUserId(clubInfo.getOwnerId());
		owner.setNickName(clubInfo.getOwnerName());
		owner.setHeadUrl(clubInfo.getOwnerHeadUrl());
		owner.setCarType(clubInfo.getOwnerCarType());
		owner.setCarModel(clubInfo.getOwnerCarModel());
		// tab在俱乐部信息到达后才建：盟主放进参数（onCreate读取），相册视图一建好就得知会长
		adapter = new ClubMainAdapter(getSupportFragmentManager(), clubId) {
			@Override
			public void finishUpdate(ViewGroup container) {
				super.finishUpdate(container);
				// Item 0 must be a ClubPhotoFragment for this cast. finishUpdate runs after each
				// pager update, so the photo tab is refreshed with clubInfo once its view exists
				// and again on later updates.
				BaseFragment<?> photo = getItem(0);
				if (photo.getView() != null) {
					((ClubPhotoFragment) photo).refresh(clubInfo);
				}
			}
		};
		for (int i = 0; i < adapter.getCount(); i++) {
			// Every tab's getArguments() must be non-null here, or this put throws.
			adapter.getItem(i).getArguments().putSerializable("owner", owner);
		}
		adapter.addOwner(owner);
		ViewPager view_pager = (ViewPager) findViewById(R.id.view_pager);
		// 三个tab都先创建，盟主信息才能传给每一个
		view_pager.setOffscreenPageLimit(2);
		view_pager.setAdapter(adapter);
	}

	private void setFollowButton() {
		// An attentStatus above 0 shows "取消关注"; 0 or below shows "关注".
		btn_follow.setText(clubInfo.getAttentStatus() > 0 ? "取消关注" : "关注");
	}

	@Override
	public void onClick(View v) {
		// Before the club loads, only sending a message goes ahead, because it needs nothing but
		// clubId; every other branch reads clubInfo.
		if (clubInfo == null && v.getId() != R.id.btn_send_message) {
			return;
		}
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_follow:
			if (isLogined()) {
				// Status 0 sends the add request (true) and status 1 sends the delete request
				// (false).
				sendFollow(clubInfo.getAttentStatus() <= 0);
			}
			break;
		case R.id.btn_join:
			join();
			break;
		case R.id.btn_support:
			intent = new Intent(mContext, SupportActivity.class);
			intent.putExtra("club", clubInfo);
			startActivity(intent);
			break;
		case R.id.layout_privilege:
			intent = new Intent(mContext, PrivilegeInfoActivity.class);
			intent.putExtra("club", clubInfo);
			startActivity(intent);
			break;
		case R.id.layout_support:
			intent = new Intent(mContext, SupportListActivity.class);
			intent.putExtra("clubId", clubId);
			startActivity(intent);
			break;
		case R.id.btn_send_message:
			if (isLogined()) {
				intent = new Intent(mContext, SendMessageActivity.class);
				intent.putExtra("clubId", clubId);
				// The result comes back to onActivityResult under SEND_MESSAGE and is handed to
				// the adapter.
				startActivityForResult(intent, ConstantResultCode.SEND_MESSAGE);
			}
			break;
		default:
			break;
		}
	}

	/** 关注/取消关注 */
	private void sendFollow(final boolean add) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("clubId", clubId);
		sendHttpRequest(add ? ConstantUrl.CLUB_ADD_FOLLOW : ConstantUrl.CLUB_DELETE_FOLLOW, params,
				new NetUtils.NewResponseListener() {
					@Override
					public void onSuccessResponse(String response) {
						// add is captured when the request is sent, so the response sets both
						// status fields to that intended state and keeps them consistent with
						// onSuccess's mapping.
						clubInfo.setAttentStatus(add ? 1 : 0);
						clubInfo.setIsFollowedClub(add ? "1" : "0");
						setFollowButton();
						ToastUtils.shortToast(mContext, add ? "关注成功" : "已取消关注");
					}

					@Override
					public void onErrorResponse(String error, boolean alert) {
						// With alert false the error is dropped silently; the status fields are
						// untouched, so the button still offers the same action.
						if (alert) {
							ToastUtils.shortToast(mContext, error);
						}
					}
				});
	}

	/** 加入：资料不全先完善，无要求直接加入，否则提交申请 */
	private void join() {
		if (!isLogined()) {
			return;
		}
		UserBean user = App.getCurrentUser();
		// Example: checkArea "1" with an empty city opens the profile editor; the same flag with a
		// city set falls through to the application screen; with no flag at "1" the user joins
		// directly. checkCertificate appears only in the second test, so it never sends the user
		// to the editor.
		if (("1".equals(clubInfo.getCheckArea()) && TextUtils.isEmpty(user.getCity()))
				|| ("1".equals(clubInfo.getCheckNickName()) && TextUtils.isEmpty(user.getNickName()))
				|| ("1".equals(clubInfo.getCheckPlateNumber()) && TextUtils.isEmpty(user.getPlateNumber()))
				|| ("1".equals(clubInfo.getCheckCarType()) && TextUtils.isEmpty(user.getCarType()))) {
			Intent intent = new Intent(mContext, PersonEditActivity.class);
			intent.putExtra("club", clubInfo);
			intent.putExtra("type", "club");
			startActivity(intent);
		} else if ("1".equals(clubInfo.getCheckArea()) || "1".equals(clubInfo.getCheckNickName())
				|| "1".equals(clubInfo.getCheckPlateNumber()) || "1".equals(clubInfo.getCheckCarType())
				|| "1".equals(clubInfo.getCheckCertificate())) {
			Intent intent = new Intent(mContext, JoinActivity.class);
			intent.putExtra("club", clubInfo);
			startActivity(intent);
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("clubId", clubId);
			sendHttpRequest(ConstantUrl.CLUB_JOIN_NO_CHECK, params, new NetUtils.NewResponseListener() {
				@Override
				public void onSuccessResponse(String response) {
					ToastUtils.shortToast(mContext, "加入成功");
					// Marks the local club as joined, so joinStatus agrees with the hidden button.
					clubInfo.setJoinStatus(1);
					btn_join.setVisibility(View.GONE);
				}

				@Override
				public void onErrorResponse(String error, boolean alert) {
					if (alert) {
						ToastUtils.shortToast(mContext, error);
					}
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// adapter is null until the club loads, so results that arrive earlier are ignored.
		if (adapter == null) {
			return;
		}
		if (requestCode == ConstantResultCode.SELECT_IMAGE) {
			// 相册fragment通过本页启动选图，结果转给它
			adapter.getItem(0).onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == ConstantResultCode.SEND_MESSAGE && resultCode == RESULT_OK && data != null) {
			// Only a successful send that returned data adds a message; a cancel, or RESULT_OK
			// without data, does nothing.
			adapter.addMessage(data.getStringExtra("message"));
		}
	}
}
