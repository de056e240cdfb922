/*
 * Fills a profile screen from the user object held by App and keeps its counters current. initView
 * binds the views, registers this fragment as click listener and sends the counter request, and
 * onResume sends it again and redraws at once from the cached user. A successful response copies
 * the returned counts into that same App-held user and redraws, so App.getCurrentUser() is both
 * the source of every displayed value and the place fresh data is stored. onClick turns taps into
 * activity launches or short information dialogs.
 */
package com.drataren.mobile.autoworld.fragment;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.activity.FansActivity;
import com.drataren.mobile.autoworld.activity.ImagePagerActivity;
import com.drataren.mobile.autoworld.activity.MessageBoardActivity;
import com.drataren.mobile.autoworld.activity.MyNewFollowActivity;
import com.drataren.mobile.autoworld.activity.PersonEditActivity;
import com.drataren.mobile.autoworld.activity.SettingActivity;
import com.drataren.mobile.autoworld.activity.TicketsActivity;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.DataTemplant;
import com.drataren.mobile.autoworld.bean.ImagePagerBean;
import com.drataren.mobile.autoworld.bean.UserBean;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.dialog.DialogDefaultOk;
import com.drataren.mobile.autoworld.utils.AssetsUtils;
import com.drataren.mobile.autoworld.utils.CheckUtils;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.ParseCarIcon;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the signed-in user's profile from App.getCurrentUser() and refreshes its counters from the
 * server each time the fragment resumes. Every view update is skipped while no user is held.
 */
public class MeFragment extends BaseFragment<UserBean> implements View.OnClickListener, NetUtils.NewResponseListener {

	private RelativeLayout rl_headImg;
	ImageView img_setting;
	ImageView img_user_sex;
	ImageView img_user_head;
	ImageView image_carType;
	TextView txt_user_name;
	TextView txt_plate_number;
	TextView txt_city;
	TextView txt_personal_name;

	View layout_follow;
	View layout_tickets;
	View layout_message_board;
	View layout_fans;
	View layout_credit;
	View layout_certificate;
	ImageView img_user_badge;

	TextView txt_follow;
	TextView txt_tickets;
	TextView txt_message_board;
	TextView txt_fans;
	TextView txt_credit;
	TextView txt_certificate;

	/**
	 * Asset file name that ParseCarIcon returns for the user's car type; it is written and read
	 * only inside setUserData.
	 */
	private String imgUrl_carType;

	/**
	 * Holds the composed car line between steps of setUserData; each branch overwrites it before
	 * it is shown, so no earlier value is displayed.
	 */
	private String carString = "";

	/**
	 * Counter endpoint; the request sends an empty parameter map, so the server must identify the
	 * user by other means.
	 */
	String url = ConstantUrl.ME_COUNT;

	/**
	 * Reused on each avatar tap: the list is cleared and refilled with a single URL before being
	 * handed to the image pager.
	 */
	private List<String> list_pic = new ArrayList<String>();
	private ImagePagerBean imageBean = new ImagePagerBean();

	@Override
	protected View initView() {
		rootView = mInflater.inflate(R.layout.frgment_me, mContainer, false);

		rl_headImg = (RelativeLayout) rootView.findViewById(R.id.rl_headImg);

		img_setting = (ImageView) rootView.findViewById(R.id.img_setting);
		img_setting.setOnClickListener(this);

		img_user_sex = (ImageView) rootView.findViewById(R.id.img_user_sex);
		img_user_head = (ImageView) rootView.findViewById(R.id.img_user_head);
		img_user_head.setOnClickListener(this);
		image_carType = (ImageView) rootView.findViewById(R.id.image_carType);
		img_user_badge = (ImageView) rootView.findViewById(R.id.img_user_badge);

		txt_user_name = (TextView) rootView.findViewById(R.id.txt_user_name);
		txt_plate_number = (TextView) rootView.findViewById(R.id.txt_plate_number);
		txt_city = (TextView) rootView.findViewById(R.id.txt_city);
		txt_personal_name = (TextView) rootView.findViewById(R.id.txt_personal_name);
		txt_credit = (TextView) rootView.findViewById(R.id.txt_credit);
		txt_certificate = (TextView) rootView.findViewById(R.id.txt_certificate);

		layout_follow = rootView.findViewById(R.id.layout_follow);
		layout_follow.setOnClickListener(this);

		layout_tickets = rootView.findViewById(R.id.layout_tickets);
		layout_tickets.setOnClickListener(this);

		layout_message_board = rootView.findViewById(R.id.layout_message_board);
		layout_message_board.setOnClickListener(this);
		
		layout_fans = rootView.findViewById(R.id.layout_fans);
		layout_fans.setOnClickListener(this);
		
		layout_credit = rootView.findViewById(R.id.layout_credit);
		layout_credit.setOnClickListener(this);

		layout_certificate = rootView.findViewById(R.id.layout_certificate);
		layout_certificate.setOnClickListener(this);

		txt_follow = (TextView) rootView.findViewById(R.id.txt_follow);
		txt_tickets = (TextView) rootView.findViewById(R.id.txt_tickets);
		txt_fans = (TextView) rootView.findViewById(R.id.txt_fans);
		txt_message_board = (TextView) rootView.findViewById(R.id.txt_message_board);
		
		// Asks for fresh counters as soon as the views exist; the answer arrives in
		// onSuccessResponse.
		sendRequest();
		
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Requesting again on every resume refreshes the counters after the user returns from any
		// screen opened here.
		sendRequest();
		// Draws the cached values straight away; onSuccessResponse calls setUserData again once
		// the server's counts arrive.
		setUserData();
	}
	
	private void setUserData(){
		if (App.getCurrentUser() != null) {

			if (!TextUtils.isEmpty(App.getCurrentUser().getNickName())) {
				txt_user_name.setText(App.getCurrentUser().getNickName());
			} else {
				// Fixed "nickname: not set" label when the user has no nickname.
				txt_user_name.setText("昵称：未设置");
			}

			// When car type and model are equal, or no type is set, only the model is shown, so "X"
			// is not rendered as "X X". Otherwise the type and model are joined, e.g. "X Y  plate".
			// When no model is set, the plate alone is shown, or the unset label if there is no
			// plate either.
			if (!TextUtils.isEmpty(App.getCurrentUser().getCarModel())) {
				if (TextUtils.isEmpty(App.getCurrentUser().getCarType()) || App.getCurrentUser().getCarType().equals(App.getCurrentUser().getCarModel())) {
					if (!TextUtils.isEmpty(App.getCurrentUser().getCarModel())) {
						carString = App.getCurrentUser().getCarModel();
						if (!TextUtils.isEmpty(App.getCurrentUser().getPlateNumber())) {
							carString = carString + "  " + App.getCurrentUser().getPlateNumber();
						}
					} else {
						if (!TextUtils.isEmpty(App.getCurrentUser().getPlateNumber())) {
							carString = App.getCurrentUser().getPlateNumber();
						} else {
							carString = "车型：未设置";
						}
					}
					txt_plate_number.setText(carString);
				} else {
					if (!TextUtils.isEmpty(App.getCurrentUser().getCarModel())) {
						carString = App.getCurrentUser().getCarType() + " " + App.getCurrentUser().getCarModel();
						if (!TextUtils.isEmpty(App.getCurrentUser().getPlateNumber())) {
							carString = carString + "  " + App.getCurrentUser().getPlateNumber();
						}
					} else {
						if (!TextUtils.isEmpty(App.getCurrentUser().getPlateNumber())) {
							carString = App.getCurrentUser().getPlateNumber();
						} else {
							carString = "车型：未设置";
						}
					}
					txt_plate_number.setText(carString);
				}
			} else {
				if (!TextUtils.isEmpty(App.getCurrentUser().getCarModel())) {
					carString = App.getCurrentUser().getCarModel();
					if (!TextUtils.isEmpty(App.getCurrentUser().getPlateNumber())) {
						carString = carString + "  " + App.getCurrentUser().getPlateNumber();
					}
				} else {
					if (!TextUtils.isEmpty(App.getCurrentUser().getPlateNumber())) {
						carString = App.getCurrentUser().getPlateNumber();
					} else {
						carString = "车型：未设置";
					}
				}
				txt_plate_number.setText(carString);
			}

			// Province and city are joined with a space unless they are equal, e.g. province "A"
			// and city "A" show "A", while "A" and "B" show "A B"; an empty city clears the text.
			if (!TextUtils.isEmpty(App.getCurrentUser().getCity())) {
				if (App.getCurrentUser().getProvince().equals(App.getCurrentUser().getCity())) {
					txt_city.setText(App.getCurrentUser().getCity());
				} else {
					txt_city.setText(App.getCurrentUser().getProvince() + " " + App.getCurrentUser().getCity());
				}
			} else {
				txt_city.setText("");
			}

			txt_personal_name.setText(App.getCurrentUser().getSign());


			// The follow counter is the sum of followed users and followed clubs, e.g. 3 and 2
			// show "5".
			txt_follow.setText(""+ (App.getCurrentUser().getAttentCount() + App.getCurrentUser().getAttentClubCount()));
			txt_tickets.setText(""+ App.getCurrentUser().getOrderCount());
			txt_fans.setText(""+ App.getCurrentUser().getFollowCount());
			txt_message_board.setText(""+ App.getCurrentUser().getUserMessageCount());
			
			Log.e("data", ""+ App.getCurrentUser().getOrderCount());
			
			img_user_sex.setVisibility(View.VISIBLE);
			// Sex "0" shows the boy icon, "1" the girl icon, and any other value hides the icon
			// while keeping its space (INVISIBLE, not GONE).
			if ("0".equals(App.getCurrentUser().getSex())) {
				img_user_sex.setImageResource(R.drawable.me_icon_boy);
			} else if ("1".equals(App.getCurrentUser().getSex())) {
				img_user_sex.setImageResource(R.drawable.me_icon_girl);
			} else {
				img_user_sex.setVisibility(View.INVISIBLE);
			}

			// The placeholder is set first so it replaces any previous image; it stays when the
			// user has no head URL.
			img_user_head.setImageResource(R.drawable.me_icon_head);
			if (App.getCurrentUser().getHeadUrl() != null) {
				ImageUtil.displayImage(App.getCurrentUser().getHeadUrl(), img_user_head);
			}

			// ImageView.setAlpha(int) takes 0–255, so 100 dims the car icon to roughly 39% opacity
			// for uncertified users.
			if (!App.getCurrentUser().getIsCertificated()) {
				image_carType.setAlpha(100);
			}

			// The car type and model are reduced to one key, mapped to an asset file name and read
			// from the app's "car/" assets folder as a bitmap.
			final String type = CheckUtils.cutCarType(App.getCurrentUser().getCarType(), App.getCurrentUser().getCarModel());
			imgUrl_carType = ParseCarIcon.parseCar(mContext, type);
			Bitmap iconBitmap = AssetsUtils.readImg(mContext, "car/" + imgUrl_carType);
			image_carType.setImageBitmap(iconBitmap);

			txt_credit.setText(""+ App.getCurrentUser().getCredit());
			// The badge shows only when both the badge flag and certification are set; it is
			// bright when credit is above 0 and faded otherwise.
			if(App.getCurrentUser().getShowBadge()){
				if(App.getCurrentUser().getIsCertificated()){
					img_user_badge.setVisibility(View.VISIBLE);
					if (App.getCurrentUser().getCredit() > 0) {
						img_user_badge.setImageResource(R.drawable.badge);
					} else {
						img_user_badge.setImageResource(R.drawable.badge_alpha);
						// Tapping the badge opens the badge explanation dialog; the listener is
						// attached only in the faded case.
						img_user_badge.setOnClickListener(this);
					}
				}else{
					img_user_badge.setVisibility(View.GONE);
				}
			}else{
				img_user_badge.setVisibility(View.GONE);
			}
			if(App.getCurrentUser().getIsCertificated()){
				txt_certificate.setText("已认证");
			}else{
				txt_certificate.setText("未认证");
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_setting:
			Intent intentSet = new Intent(mContext, SettingActivity.class);
			startActivity(intentSet);
			break;
		case R.id.img_user_badge:

			final DialogDefaultOk dialog_badge = new DialogDefaultOk(mContext);
			// Any key event, back included, dismisses the dialog; returning false lets the event
			// continue to default handling.
			dialog_badge.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					dialog.dismiss();
					return false;
				}
			});
			dialog_badge.setTitle("关于徽章");
			dialog_badge.setContent("产生消费后可点亮徽章");
			dialog_badge.show();
			break;
		case R.id.img_user_head:
			// Clearing first keeps the pager to exactly one image, the current head URL, however
			// many times the avatar is tapped.
			list_pic.clear();
			list_pic.add(App.getCurrentUser().getHeadUrl());
			imageBean.setImageList(list_pic);
			Intent intent_PicPage = new Intent(mContext, ImagePagerActivity.class);
			intent_PicPage.putExtra("imageBean", imageBean);
			startActivity(intent_PicPage);
			break;
			
		case R.id.layout_follow:
			Intent intent_follow = new Intent(mContext, MyNewFollowActivity.class);
			// The user id is passed as a String by concatenating with "", and the follow, fans and
			// message board screens all read it under the "userId" key.
			intent_follow.putExtra("userId", ""+ App.getCurrentUser().getUserId());
			startActivity(intent_follow);
			break;
		case R.id.layout_tickets:
			Intent intent_tickets = new Intent(mContext, TicketsActivity.class);
			startActivity(intent_tickets);
			break;
		case R.id.layout_fans:
			Intent intent_fans = new Intent(mContext, FansActivity.class);
			intent_fans.putExtra("userId", ""+ App.getCurrentUser().getUserId());
			startActivity(intent_fans);
			break;
		case R.id.layout_message_board:
			Intent intent_board = new Intent(mContext, MessageBoardActivity.class);
			intent_board.putExtra("userId", ""+ App.getCurrentUser().getUserId());
			startActivity(intent_board);
			break;
		case R.id.layout_credit:
			final DialogDefaultOk dialog = new DialogDefaultOk(mContext);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					dialog.dismiss();
					return false;
				}
			});
			dialog.setTitle("关于积分");
			dialog.setContent("积分未来可用于兑换群易券、加油卡、虚拟商品等奖励");
			dialog.show();
			break;
		case R.id.layout_certificate:
			// Goes through the base fragment's openActivity helper instead of building an Intent
			// here.
			openActivity(PersonEditActivity.class);
			break;
		default:
			break;
		}
	}

	 private void sendRequest() {
	
	 Map<String, String> params = new HashMap<String, String>();
	 sendHttpRequest(url, params, this);
	 }

	@Override
	public void onSuccessResponse(String response) {
		LogUtil.i("response = " + response);
		// Only the counters, credit and certification code are taken from the response; name, car,
		// city and the other profile fields keep their cached values.
		DataTemplant<UserBean> fetched = ReolveUtils.reolveUser(mContext, response);
		// Nothing is merged or redrawn if no user is held or the response could not be parsed into
		// a user.
		if(App.getCurrentUser() != null && fetched != null && fetched.getData() != null){
			App.getCurrentUser().setFollowCount(fetched.getData().getFollowCount());
			App.getCurrentUser().setAttentClubCount(fetched.getData().getAttentClubCount());
			App.getCurrentUser().setAttentCount(fetched.getData().getAttentCount());
			App.getCurrentUser().setOrderCount(fetched.getData().getOrderCount());
			App.getCurrentUser().setCredit(fetched.getData().getCredit());
			App.getCurrentUser().setIsCertificated(fetched.getData().getIsCertificatedCode());
			setUserData();
		}
		
	}

	@Override
	public void onErrorResponse(String error, boolean alert) {
		// Failures are only logged; the views keep whatever values they last showed.
		LogUtil.i("error = " + error);
	}
}
