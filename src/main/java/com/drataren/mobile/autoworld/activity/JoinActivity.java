/*
 * Sends a join application, with an optional message, for the club passed as the "club" extra,
 * then closes once the server accepts it.
 */
package com.drataren.mobile.autoworld.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.ClubInfo;
import com.drataren.mobile.autoworld.constant.ConstantUrl;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请加入俱乐部（资料已满足俱乐部要求后由编辑资料页打开）
 */
public class JoinActivity extends LoadActivity<String> implements View.OnClickListener {

	private ClubInfo club;
	private ImageView img_club_icon;
	private TextView txt_club_name;
	private EditText edit_message;
	private Button btn_join;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_join;
	}

	@Override
	protected void initData() {
		showProgress = true;
		club = (ClubInfo) getIntent().getSerializableExtra("club");
		// Calling finish() here makes BaseActivity skip initViews, so club is non-null wherever
		// the views and clicks use it.
		if (club == null)
			finish();
	}

	@Override
	protected void initViews() {
		setActLeftBtn();
		setActTitle("加入俱乐部");
		img_club_icon = (ImageView) findViewById(R.id.img_club_icon);
		txt_club_name = (TextView) findViewById(R.id.txt_club_name);
		edit_message = (EditText) findViewById(R.id.edit_message);
		btn_join = (Button) findViewById(R.id.btn_join);
		btn_join.setOnClickListener(this);
		ImageUtil.displayImage(club.getLogoUrl(), img_club_icon);
		txt_club_name.setText(club.getClubName());
	}

	@Override
	public void onClick(View v) {
		// isLogined runs only for the join button; when nobody is signed in it opens the login
		// screen and no request is sent.
		if (v.getId() == R.id.btn_join && isLogined()) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("clubId", club.getClubId());
			// The message is trimmed, so one made only of spaces is sent as an empty string.
			params.put("message", edit_message.getText().toString().trim());
			url = ConstantUrl.CLUB_JOIN;
			sendHttpRequest(url, params);
		}
	}

	@Override
	protected void onReolve(String response) {
		LogUtil.i(response);
		// The response is parsed as a plain string; onSuccess does not read it and only confirms
		// and closes.
		dataTemplant = ReolveUtils.reolveString(mContext, response);
	}

	@Override
	protected void onSuccess(String response) {
		ToastUtils.showToast(mContext, "申请已提交");
		finish();
	}
}
