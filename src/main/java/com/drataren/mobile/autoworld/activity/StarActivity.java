/*
 * Shows a leader's profile (LeaderInfo) fetched by user id. initData sends the "userId" extra to
 * this class's url field (GET_STAR_USER), or closes the screen if the extra is missing. onReolve
 * parses the reply into dataTemplant. When data is present, onSuccess builds the history, info and
 * intro sections from it. Tapping any history image opens a pager over all history images, and
 * tapping the head image opens the user's data screen.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.ImagePagerBean;
import com.drataren.mobile.autoworld.bean.LeaderContent;
import com.drataren.mobile.autoworld.bean.LeaderDetail;
import com.drataren.mobile.autoworld.bean.LeaderInfo;
import com.drataren.mobile.autoworld.data.ReolveClubUtils;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StarActivity extends LoadActivity<LeaderInfo> {

	LinearLayout layout_intro, layout_history;
	TextView txt_name;
	/**
	 * The array has 11 slots so that indexes 1 to 10 line up with txt_info_1..10 and getInfo1..10;
	 * slot 0 is never assigned.
	 */
	TextView[] txtInfos = new TextView[11];
	String userId;
	protected String url = ConstantUrl.GET_STAR_USER;
	ImageView img_head;
	/**
	 * Collects the history image URLs in display order. The click handler of every image reads
	 * this shared list.
	 */
	private List<String> imageList=new ArrayList<String>();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_star_scoll;
	}

	@Override
	protected void initViews() {
		layout_intro = (LinearLayout) findViewById(R.id.layout_intro);
		txt_name = (TextView) findViewById(R.id.txt_name);
		layout_history = (LinearLayout) findViewById(R.id.layout_history);
		txtInfos[1] = (TextView) findViewById(R.id.txt_info_1);
		txtInfos[2] = (TextView) findViewById(R.id.txt_info_2);
		txtInfos[3] = (TextView) findViewById(R.id.txt_info_3);
		txtInfos[4] = (TextView) findViewById(R.id.txt_info_4);
		txtInfos[5] = (TextView) findViewById(R.id.txt_info_5);
		txtInfos[6] = (TextView) findViewById(R.id.txt_info_6);
		txtInfos[7] = (TextView) findViewById(R.id.txt_info_7);
		txtInfos[8] = (TextView) findViewById(R.id.txt_info_8);
		txtInfos[9] = (TextView) findViewById(R.id.txt_info_9);
		txtInfos[10] = (TextView) findViewById(R.id.txt_info_10);
		img_head = (ImageView) findViewById(R.id.img_head);
		img_head.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the user's data screen with the same userId that loaded this page.
				Intent intent = new Intent(mContext, UserDataActivity.class);
				intent.putExtra("userId", userId);
				mContext.startActivity(intent);
			}
		});
		setActLeftBtn();
		setActTitle("明星会长");
	}

	@Override
	protected void initData() {
		userId = getIntent().getStringExtra("userId");
		// A missing extra closes the screen without sending any request.
		if (userId == null) {
			finish();
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", "" + userId);
			sendHttpRequest(url, params);
		}
	}

	@Override
	protected void onReolve(String response) {
		LogUtil.i(response);
		dataTemplant = ReolveClubUtils.reolveStarUser(mContext, response);
	}

	@Override
	protected void onSuccess(String response) {
		LogUtil.i(response);
		// Nothing is drawn when parsing produced no data.
		if (dataTemplant != null && dataTemplant.getData() != null) {
			initHistory(dataTemplant.getData());
			initInfo(dataTemplant.getData());
			initIntro(dataTemplant.getData());

		}
	}

	private void initIntro(LeaderInfo data) {
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		for (int i = 0; i < data.getLeaderContents().size(); i++) {
			final LeaderContent leaderContent = data.getLeaderContents().get(i);
			// Inflating against layout_intro without attaching gives the row that parent's layout
			// params; addView then attaches it exactly once.
			View convertView = mInflater.inflate(R.layout.item_star_intro, layout_intro, false);
			layout_intro.addView(convertView);
			TextView txt_intro_title, txt_intro_content;

			txt_intro_title = (TextView) convertView.findViewById(R.id.txt_intro_title);
			txt_intro_content = (TextView) convertView.findViewById(R.id.txt_intro_content);

			txt_intro_title.setText(leaderContent.getTitle());
			txt_intro_content.setText(leaderContent.getContent());

		}

	}

	void initInfo(LeaderInfo user) {
		txt_name.setText(user.getNickName());
		txtInfos[1].setText(user.getInfo1());
		txtInfos[2].setText(user.getInfo2());
		txtInfos[3].setText(user.getInfo3());
		txtInfos[4].setText(user.getInfo4());
		txtInfos[5].setText(user.getInfo5());
		txtInfos[6].setText(user.getInfo6());
		txtInfos[7].setText(user.getInfo7());
		txtInfos[8].setText(user.getInfo8());
		txtInfos[9].setText(user.getInfo9());
		txtInfos[10].setText(user.getInfo10());

		ImageUtil.displayImage(user.getHeadUrl(), img_head);

	}

	void initHistory(LeaderInfo user) {
		List<LeaderDetail> list = user.getLeaderDetails();

		for (int i = 0; i < list.size(); i++) {

			final LeaderDetail history = list.get(i);

			// Full width, natural height.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			// Entries are matched on their type string, and any type other than "img", "title" or
			// "text" adds no view.
			if ("img".equals(history.getType())) {
				ImageView imageView = new ImageView(mContext);
				imageView.setLayoutParams(layoutParams);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				layout_history.addView(imageView);
				ImageUtil.displayImage(history.getContent(), imageView);
				// URLs are added in the same order as their views, so the index found on click
				// lines up with the pager's list.
				imageList.add(history.getContent());
				imageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// indexOf returns the first match, so a duplicate URL opens at its first
						// position. For images [a, b, a], tapping the last one starts the pager at
						// index 0.
						int index=imageList.indexOf(history.getContent());
						Intent intent=new Intent(mContext, ImagePagerActivity.class);
						ImagePagerBean imageBean=new ImagePagerBean();
						imageBean.setImageList(imageList);
						imageBean.setIndex(index);
						intent.putExtra("imageBean",imageBean);
						startActivity(intent);
						
					}
				});
				 
			}

			if ("title".equals(history.getType())) {
				TextView titleView = new TextView(mContext);
				titleView.setTextColor(getResources().getColor(R.color.item_title));
				// setTextSize takes sp: titles use 16 and body text 14, each with its own color.
				titleView.setTextSize(16);
				titleView.setLayoutParams(layoutParams);
				titleView.setText(history.getContent());
				layout_history.addView(titleView);

			}
			if ("text".equals(history.getType())) {
				TextView textView = new TextView(mContext);
				textView.setTextColor(getResources().getColor(R.color.item_content_gray));
				textView.setTextSize(14);
				textView.setLayoutParams(layoutParams);
				textView.setText(history.getContent());
				layout_history.addView(textView);

			}

		}

	}
}
