/*
 * Shows another user's profile, chosen by the userId in the launching Intent, and lets the viewer
 * follow or unfollow them. Each onResume requests GET_USER_BY_ID, and onReolve parses the response
 * into dataTemplant. onSuccess then takes the UserOther from it, keeps it in user and fills the
 * views through setUserData. The follow state decides whether the Follow button or the right-hand
 * unfollow action shows, and the follow requests update user and those controls in place. The
 * count areas open lists for this user, but only after user has loaded.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.ClubLogo;
import com.drataren.mobile.autoworld.bean.MyMessage;
import com.drataren.mobile.autoworld.bean.UserOther;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.utils.AssetsUtils;
import com.drataren.mobile.autoworld.utils.CheckUtils;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.ParseCarIcon;
import com.drataren.mobile.autoworld.utils.ToastUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户数据页面
 */
public class UserDataActivity extends LoadActivity<UserOther> implements View.OnClickListener {

	private ImageView img_back;
	private TextView txt_title;

	private RelativeLayout rl_headImg;
	ImageView image_carType;
	ImageView img_user_badge;
	private Button btn_follow;
	ImageView img_user_sex;
	ImageView img_user_head;

	TextView txt_user_name;
	TextView txt_plate_number;
	TextView txt_city;
	TextView txt_personal_name;

	TextView txt_follow_club;
	View layout_follow_club;
	TextView txt_fans;
	View layout_fans;
	TextView txt_message;
	View btn_message_layout;
	TextView txt_club_count;
	View btn_club_layout;
	TextView txt_follow;
	View btn_follow_layout;
	TextView txt_message_count;//留言总数

	/**
	 * Three fixed slots for joined clubs; setUserData fills at most this many.
	 */
	private ImageView img_club[]=new ImageView[3];
	private TextView txt_club[]=new TextView[3];

	/**
	 * Set by onSuccess; it stays null until the first profile response, and the navigation clicks
	 * do nothing while it is null.
	 */
	private UserOther user;
	/**
	 * Read in initData and sent both to load the profile and as followUserId for follow changes.
	 */
	private String userId;//点击他人传过来的 用户ID

	@Override
	protected int getLayoutId() {
		return R.layout.activity_user_data_scoll;//卷起形式
	}

	@Override
	protected void initViews() {
		rl_headImg = (RelativeLayout) findViewById(R.id.rl_headImg);
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText("用户");
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(this);
		image_carType = (ImageView) findViewById(R.id.image_carType);
		img_user_badge = (ImageView) findViewById(R.id.img_user_badge);
		// This listener is replaced once setFollowButton runs, and onClick below has no case for
		// this button.
		btn_follow =  (Button) findViewById(R.id.btn_follow);
		btn_follow.setOnClickListener(this);
		img_user_sex = (ImageView) findViewById(R.id.img_user_sex);
		img_user_head = (ImageView) findViewById(R.id.img_user_head);
		txt_user_name = (TextView) findViewById(R.id.txt_user_name);
		txt_plate_number = (TextView) findViewById(R.id.txt_plate_number);
		txt_city = (TextView) findViewById(R.id.txt_city);
		txt_personal_name = (TextView) findViewById(R.id.txt_personal_name);
		btn_follow_layout = findViewById(R.id.btn_follow_layout);
		btn_follow_layout.setOnClickListener(this);
		layout_follow_club = findViewById(R.id.btn_follow_club_layout);
		layout_follow_club.setOnClickListener(this);
		layout_fans = findViewById(R.id.btn_fans_layout);
		layout_fans.setOnClickListener(this);
		btn_club_layout =findViewById(R.id.btn_club_layout);
		btn_club_layout.setOnClickListener(this);
		btn_message_layout = findViewById(R.id.btn_message_layout);
		btn_message_layout.setOnClickListener(this);
		txt_follow =  (TextView) findViewById(R.id.txt_follow);
		txt_follow_club =  (TextView) findViewById(R.id.txt_follow_club);
		txt_fans =  (TextView) findViewById(R.id.txt_fans);
		txt_message_count =  (TextView) findViewById(R.id.txt_message_count);
		txt_message =  (TextView) findViewById(R.id.txt_message);
		txt_club_count =  (TextView) findViewById(R.id.txt_club_count);
		img_club[0] =  (ImageView) findViewById(R.id.img_club_1);
		img_club[1] =  (ImageView) findViewById(R.id.img_club_2);
		img_club[2] =  (ImageView) findViewById(R.id.img_club_3);
		txt_club[0] = (TextView) findViewById(R.id.txt_club_1);
		txt_club[1] = (TextView) findViewById(R.id.txt_club_2);
		txt_club[2] = (TextView) findViewById(R.id.txt_club_3);
	}

	@Override
	protected void initData() {

		// A missing userId closes the screen; otherwise showProgress is switched on for the
		// loading request.
		userId = getIntent().getStringExtra("userId");
		if (userId == null) {
			finish();
	}else{//加载进度条
		showProgress = true;
	}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The profile is fetched on every resume, not only once, so counts and follow state
		// refresh when the user returns from one of the lists opened below.
		Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		url = ConstantUrl.GET_USER_BY_ID;
		sendHttpRequest(ConstantUrl.GET_USER_BY_ID, map);//发送网络请求
	}

	@Override
	public void onClick(View v) {
		LogUtil.i("点击:" + v);
		switch (v.getId()) {
			case R.id.img_back://返回
				finish();
				break;
			case R.id.btn_fans_layout://粉丝列表
				 // Each navigation case passes the loaded user's own id rather than the userId
				 // extra, and is ignored until the profile has loaded.
				 if(user !=null){
					 Intent intent = new Intent(mContext, FansActivity.class);//跳转粉丝界面
					 intent.putExtra("userId", user.getUserId());
					 startActivity(intent);

				 }
				break;
			case R.id.btn_follow_layout://他人关注
				if(user !=null){
					Intent intent = new Intent(mContext, MyFollowActivity.class);//跳转我的关注
					intent.putExtra("userId", user.getUserId());
					startActivity(intent);
				}
				break;
			case R.id.btn_follow_club_layout://关注群圈
				if(user !=null){
					LogUtil.i("btn_follow_club_layout");
					Intent intent = new Intent(mContext, FollowClubActivity.class);//跳转我关注的群圈
					intent.putExtra("userId", user.getUserId());
					startActivity(intent);
				}
				break;
			case R.id.btn_club_layout://他参加的群圈

				if(user !=null){
					LogUtil.i("btn_club_layout");
					Intent intent = new Intent(mContext, MyClubActivity.class);
					intent.putExtra("userId", user.getUserId());
					startActivity(intent);
				}
				break;
			case R.id.btn_message_layout://留言列表
				if(user !=null){
					Intent intent = new Intent(mContext, MessageBoardActivity.class);//留言
					intent.putExtra("userId", user.getUserId());
					startActivity(intent);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onReolve(String data) {
		LogUtil.i(data);
		dataTemplant = ReolveUtils.reolveOtherUser(mContext, data);
	}

	@Override
	protected void onSuccess(String msg) {
		LogUtil.i(msg);
		// dataTemplant comes from onReolve; if its data is null, setUserData leaves every view
		// unchanged.
		user= dataTemplant.getData();
		setUserData(user);
	}

	private void setUserData(UserOther user) {
		if (user != null) {

			// A blank nickname shows a placeholder here, though the title below still gets the raw
			// nickname.
			if (!TextUtils.isEmpty(user.getNickName())) {
				txt_user_name.setText(user.getNickName());
			} else {
				txt_user_name.setText("昵称：未设置");
			}
			// The car line is built from model, type and plate. With a model, an identical type
			// and model gives "X  AB123", while different ones give "T X  AB123"; without a model
			// it shows the plate alone, or the not-set text if the plate is blank too.
			String plateString;
			if (!TextUtils.isEmpty(user.getCarModel())) {
				if (user.getCarType().equals(user.getCarModel())) {
					//方式一(车系与车型相同)
					if (!TextUtils.isEmpty(user.getCarModel())) {
						plateString = user.getCarModel();
						if (!TextUtils.isEmpty(user.getPlateNumber())) {
							plateString += "  " + user.getPlateNumber();
						}
					} else {
						if (!TextUtils.isEmpty(user.getPlateNumber())) {
							plateString = user.getPlateNumber();
						} else {
							plateString = "车型：未设置";
						}
					}

					txt_plate_number.setText(plateString);
				}
				else{
					//方式二(车系与车型不同)
					if (!TextUtils.isEmpty(user.getCarModel())) {
						plateString = user.getCarType() + " " + user.getCarModel();
						if (!TextUtils.isEmpty(user.getPlateNumber())) {
							plateString += "  " + user.getPlateNumber();
						}
					} else {
						if (!TextUtils.isEmpty(App.getCurrentUser().getPlateNumber())) {

							plateString = user.getPlateNumber();
						} else {
							plateString = "车型：未设置";
						}
					}
					txt_plate_number.setText(plateString);
				}
			} else {
				if (!TextUtils.isEmpty(user.getCarModel())) {
					plateString = user.getCarModel();
					if (!TextUtils.isEmpty(user.getPlateNumber())) {
						plateString += "  " + user.getPlateNumber();
					}
				} else {
					if (!TextUtils.isEmpty(user.getPlateNumber())) {
						plateString = user.getPlateNumber();
					} else {
						plateString = "车型：未设置";
					}
				}
				txt_plate_number.setText(plateString);
			}


			// The title is replaced by the nickname, and the car text is set again with the same
			// string.
			txt_title.setText(user.getNickName());
			txt_plate_number.setText(plateString);
			if (!TextUtils.isEmpty(user.getCity())) {

				// When province and city are equal only one is shown, e.g. province "A" with city
				// "A" gives "A", otherwise "P C"; an empty city clears the field.
				if (user.getProvince().equals(user.getCity())) {
					txt_city.setText(user.getCity());//设置地址
				} else {
					txt_city.setText(user.getProvince() + " " + user.getCity());
				}
			} else {
				txt_city.setText("");
			}
			txt_personal_name.setText(user.getSign());//设置个性签名

			txt_follow.setText("" + user.getAttentCount());//他关注群易
			txt_follow_club.setText("" + user.getAttentClubCount());//他关注群圈
			txt_fans.setText("" + user.getFollowCount());//他的粉丝
			// The default head image is set first and stays when the head URL is null.
			img_user_head.setImageResource(R.drawable.me_icon_head);

			if (user.getHeadUrl() != null || "".equals(user.getHeadUrl())) {
				ImageUtil.displayImage(user.getHeadUrl(),img_user_head);//设置头像
			}
			setFollowButton(user.getAttentStatus());
			txt_message_count.setText("" + user.getUserMessageCount());
			txt_club_count.setText("" + user.getClubCount());
			img_user_sex.setVisibility(View.VISIBLE);

			// Sex is a string code: "0" shows the male icon, "1" the female icon, and anything
			// else hides the icon while keeping its space.
			if ("0".equals(user.getSex())) {
				img_user_sex.setImageResource(R.drawable.me_icon_boy);//男生
			} else if ("1".equals(user.getSex())) {
				img_user_sex.setImageResource(R.drawable.me_icon_girl);//女生
			} else {
				img_user_sex.setVisibility(View.INVISIBLE);
			}

			List<MyMessage> messages = user.getMessageInfos();//留言
			// Only the first message's content is shown; with no messages the text is left as it
			// was.
			if (messages != null && messages.size() > 0) {
				txt_message.setText(messages.get(0).getContent());
			}

			List<ClubLogo> clubs = user.getClubInfos();//参加的群圈
			// Both bounds apply: five clubs fill only the three slots, one club fills only the
			// first, and unused slots keep their earlier content.
			for (int i = 0; i < clubs.size() && i < img_club.length; i++) {
				ClubLogo clubLogo = clubs.get(i);
				txt_club[i].setText(clubLogo.getClubName());
				ImageUtil.displayImage(clubLogo.getLogoUrl(),img_club[i]);
			}
			//若未认证修改透明度
			if (!user.getIsCertificated()){
				// ImageView.setAlpha(int) takes 0 to 255, so 100 draws the car icon at about 39%
				// opacity.
				image_carType.setAlpha(100);//透明度
			}
			//若badge标示显示
			if (user.getShowBadge()) {
				//若用户已被认证
				if (user.getIsCertificated()) {
					img_user_badge.setVisibility(View.VISIBLE);
					if (user.getCredit() > 0) {
						img_user_badge.setImageResource(R.drawable.badge);//车币徽章
					} else {
						img_user_badge.setImageResource(R.drawable.badge_alpha);
					}
				} else { //去掉
					img_user_badge.setVisibility(View.GONE);
				}
			} else { //不显示徽章则隐藏
				img_user_badge.setVisibility(View.GONE);
			}
			// The icon name comes from the type and model via CheckUtils and ParseCarIcon, and the
			// image is read with AssetsUtils from "car/" plus that name.
			String carTypeString = CheckUtils.cutCarType(user.getCarType(), user.getCarModel());
			String img = ParseCarIcon.parseCar(mContext, carTypeString);
			Bitmap bitmap = AssetsUtils.readImg(mContext, "car/" + img);

			image_carType.setImageBitmap(bitmap);//设置车型标示
		}
	}

	/**
	 * 根据关注状态： 设置按钮UI
	 * @param status
	 */
	private void setFollowButton(int status) {
		// A status above zero means already followed, so the Follow button hides and the right
		// action reads unfollow. Zero or less shows the Follow button and gives the right action
		// empty text.
		if (status > 0) {
			btn_follow.setVisibility(View.GONE);
			setShowRight(true);
		}else{
			btn_follow.setText("关注");
			setShowRight(false);
			btn_follow.setVisibility(View.VISIBLE);
		}
		btn_follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent unless isLogined passes. The progress dialog is shown only if
				// not already showing, and the add request's callbacks dismiss it.
				if (isLogined()) {
					if (!mProgressDao.isShowing()){
						mProgressDao.showProgress(mContext);
					}
					sendUserAddFollow(true);
				}

			}
		});
	}



	void setShowRight(boolean isShow){
		// The right action always gets an unfollow click handler; only its text changes, and it is
		// empty when isShow is false.
		String txt = "";
		if (isShow)
			txt = "取消关注";
		setActRightBtn(txt, 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isLogined()) {
					if (!mProgressDao.isShowing()){
						mProgressDao.showProgress(mContext);
					}
					sendUserDeleteFollow(false);
				}
			}
		});
	}


	/**关注**/
	void sendUserAddFollow(final boolean isAddOrDel){
		// Both follow requests send only followUserId, taken from the userId extra.
		Map<String, String> param = new HashMap<>();
		param.put("followUserId", userId);
		sendHttpRequest(ConstantUrl.ADD_USER_ATTENTION, param, new NetUtils.NewResponseListener() {
			@Override
			public void onSuccessResponse(String response) {
				LogUtil.i(response);
				// On success, user and the two controls are updated locally instead of reloading
				// the profile. On error only the progress is dismissed, so the controls keep their
				// old state.
				user.setAttentStatus(1);
				ToastUtils.showToast(mContext, "关注成功");
				setShowRight(true);
				btn_follow.setVisibility(View.GONE);
				mProgressDao.dismissProgress(mContext);
			}
			@Override
			public void onErrorResponse(String response, boolean isShowToast) {
				LogUtil.i(response);
				mProgressDao.dismissProgress(mContext);
			}
		});
	}

	/**取消关注**/
	void sendUserDeleteFollow(final boolean isAddOrDel){
		Map<String, String> param = new HashMap<>();
		param.put("followUserId", userId);
		sendHttpRequest(ConstantUrl.DELETE_USER_ATTENTION, param, new NetUtils.NewResponseListener() {
			@Override
			public void onSuccessResponse(String response) {
				LogUtil.i(response);
				// Unfollowing reverses the add path: status 0, right action cleared, Follow button
				// shown again.
				user.setAttentStatus(0);
				setShowRight(false);
				btn_follow.setVisibility(View.VISIBLE);
				btn_follow.setText("关注");
				mProgressDao.dismissProgress(mContext);
			}
			@Override
			public void onErrorResponse(String error, boolean alert) {
				LogUtil.i(error);
				mProgressDao.dismissProgress(mContext);
			}
		});
	}
}
