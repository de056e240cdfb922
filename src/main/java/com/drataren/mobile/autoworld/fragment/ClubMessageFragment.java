/*
 * Shows a club's message board as a paged pull-to-refresh list and lets the club owner delete
 * entries. getBaseAdapter binds the adapter to the shared mList, wires tap and long-press
 * handlers, and requests page 1. getDataByPage posts the club id and page number, parses the reply
 * with ReolveClubUtils and hands it to handlerPage. A confirmed long press sends a delete request
 * and removes the message locally once it succeeds. addMessage puts a locally built message at the
 * top without a network call; clubId and owner come from the fragment arguments and owner can be
 * replaced through addOwner.
 */
package com.drataren.mobile.autoworld.fragment;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.activity.UserDataActivity;
import com.drataren.mobile.autoworld.adapter.ClubMessageAdapter;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.ClubMessage;
import com.drataren.mobile.autoworld.bean.DataTempList;
import com.drataren.mobile.autoworld.bean.Store;
import com.drataren.mobile.autoworld.bean.UserBean;
import com.drataren.mobile.autoworld.data.ReolveClubUtils;
import com.drataren.mobile.autoworld.dialog.DialogDefault;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.ToastUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 车友会留言板
 */
public class ClubMessageFragment extends BaseListNoTitleFragment<ClubMessage> {

	/**
	 * Endpoint for the paged list; getDataByPage posts to it with "clubId" and "page".
	 */
	protected String url = ConstantUrl.CLUB_MESSAGE_LIST;

	/**
	 * Read from the arguments in onCreate and sent with every list and delete request.
	 */
	String clubId;
	/**
	 * Club owner; isOwner compares its user id with the logged-in user's to decide whether
	 * deletion is allowed.
	 */
	UserBean owner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clubId = getArguments().getString("clubId");
		// ConstantsClub.getFragment puts only "clubId" into the arguments, so on that path owner
		// stays null here until addOwner supplies it.
		owner = (UserBean) getArguments().getSerializable("owner");
	}

	@Override
	protected MyBaseAdapter<ClubMessage> getBaseAdapter() {
		for (int i = 0; i < 5; i++) {
			Store mStore = new Store();
			mStore.setStoreId("" + i);
		}
		// The adapter shares mList, so each later change to mList is followed by
		// notifyDataSetChanged.
		mAdapter = new ClubMessageAdapter(mContext, mList);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				// Positions reported here are one ahead of mList indexes, so a tap at position 1
				// reads mList.get(0).
				int position = index - 1;
				Intent intent = new Intent(mContext, UserDataActivity.class);
				intent.putExtra("userId", mList.get(position).getCreatorId());
				startActivity(intent);
			}
		});

		ListView refreshableView = mListView.getRefreshableView();
		refreshableView.setSelector(R.drawable.grid_item_selector);
		// The long-press listener goes on the inner ListView, and its position is shifted down by
		// one in the same way before deleteMessage runs.
		refreshableView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
					long id) {
				deleteMessage(position - 1);
				return true;
			}
		});

		// The first page is requested as soon as the adapter exists, so the list fills without a
		// pull gesture.
		getDataByPage(1);
		return mAdapter;
	}

	/**
	 * Nothing happens unless the index is below the list size and the logged-in user is the club
	 * owner; in that case a confirmation dialog is shown, and only its OK button sends the delete
	 * request.
	 */
	private void deleteMessage(final int index) {
		if (index >= mList.size()) {
			LogUtil.e("越界======" + index);
		} else if (!isOwner()) {
			LogUtil.i("=非会长=====");
		} else {
			final ClubMessage message = mList.get(index);
			LogUtil.i("= 会长=删除照片====");
			DialogDefault mDialogDefault = new DialogDefault(mContext);
			mDialogDefault.setTitle("删除俱乐部留言");
			mDialogDefault.setContent("确定要删除   ？");
			mDialogDefault.setOnDialogClickListener(new DialogDefault.OnDialogClickListener() {

				@Override
				public void onOKClick() {
					sendDeleteRequest(index);
				}

				@Override
				public void onCancelClick() {

				}
			});
			mDialogDefault.show();
		}
	}

	@Override
	public void addOwner(UserBean owner) {
		super.addOwner(owner);
		this.owner = owner;
		if (null != owner) {
			owner.setOwner(true);
		}
	}

	/**
	 * True only when a user is logged in, an owner is known and both carry the same user id.
	 */
	private boolean isOwner() {
		return App.getCurrentUser() != null && owner != null
				&& owner.getUserId().equals(App.getCurrentUser().getUserId());
	}

	private void sendDeleteRequest(final int index) {
		// The message object is captured before the request so that success removes that exact
		// object, even if addMessage has shifted indexes in the meantime.
		final ClubMessage message = mList.get(index);

		Map<String, String> params = new HashMap<String, String>();

		params.put("id", message.getId());
		params.put("clubId", clubId);

		sendHttpRequest(ConstantUrl.DELETE_BOARD, params,
				new NetUtils.NewResponseListener() {

					@Override
					public void onSuccessResponse(String response) {
						LogUtil.i(response);
						// Removal is by object and only when it is still in the list, so a reload
						// that arrived during the request does not lose some other row.
						if (mList != null && mList.contains(message)) {
							mList.remove(message);
						}
						mAdapter.notifyDataSetChanged();

					}

					@Override
					public void onErrorResponse(String error, boolean alert) {
						Log.e("erroe", error);
						ToastUtils.shortToast(mContext, "删除失败,请稍后重试");
					}

				});
	}

	@Override
	protected void initView(View view) {
	}

	/**
	 * Each call fetches one page; the result is merged through handlerPage rather than here.
	 */
	@Override
	protected void getDataByPage(final int page) {
		LogUtil.i("getDataByPage" + page);
		Map<String, String> params = new HashMap<String, String>();
		params.put("clubId", clubId);
		params.put("page", page + "");
		sendHttpRequest(url, params, new NetUtils.NewResponseListener() {

			@Override
			public void onSuccessResponse(String response) {
				LogUtil.i("response" + response);
				// The refresh indicator is stopped in both callbacks, so a failed request does not
				// leave the list spinning.
				mListView.onRefreshComplete();
				DataTempList<ClubMessage> dataTempList = ReolveClubUtils
						.reolveClubMessage(mContext, response);
				handlerPage(dataTempList);
			}

			@Override
			public void onErrorResponse(String error, boolean alert) {
				LogUtil.i("error" + error);
				mListView.onRefreshComplete();

			}

		});

	}

	/**
	 * 添加俱乐部 留言
	 */
	@Override
	public void addMessage(String message) {
		// Requires a logged-in user, because each creator field is read from App.getCurrentUser().
		super.addMessage(message);

		LogUtil.i("addMessage");
		ClubMessage messageBean = new ClubMessage();

		messageBean.setCreatorId(App.getCurrentUser().getUserId());
		messageBean.setCreatorImg(App.getCurrentUser().getHeadUrl());
		messageBean.setContent(message);
		messageBean.setClubId(this.clubId);
		// The date is the display text "刚刚" instead of a real timestamp, since the entry is built
		// locally.
		messageBean.setCreateDate("刚刚");
		messageBean.setCreatorNickName(App.getCurrentUser().getNickName());
		messageBean.setCreatorCarType(App.getCurrentUser().getCarType());

		// Inserting at index 0 puts the new message first, and every existing index moves up by
		// one.
		mList.add(0, messageBean);
		mAdapter.notifyDataSetChanged();
	}

}
