/*
 * Lists editable profile fields for one user. Each item is a field label such as 昵称 or 性别, and
 * getView maps the label to the matching UserBean value. checkIsBx marks nickname or area as
 * required when the club info asks for them. setData replaces the user that later rows read.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.ClubInfo;
import com.drataren.mobile.autoworld.bean.User;
import com.drataren.mobile.autoworld.bean.UserBean;

import java.util.List;

public class EditPersonAdapter extends MyBaseAdapter<String> {

	private UserBean user;

	private String type;
	private ClubInfo mClubBean;

	public EditPersonAdapter(Context mContext, List<String> mList,
			UserBean user, String type, ClubInfo clubBean) {
		super(mContext, mList);
		this.user = user;
		this.type = type;
		this.mClubBean = clubBean;
	}

	public void setData(UserBean user) {
		this.user = user;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.item_edit_person, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.txt_content = (TextView) convertView
					.findViewById(R.id.txt_content);
			viewHolder.txt_title = (TextView) convertView
					.findViewById(R.id.txt_title);
			viewHolder.txt_bixuan = (TextView) convertView
					.findViewById(R.id.txt_bixuan);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (!TextUtils.isEmpty(mList.get(position))) {

			viewHolder.txt_title.setText(mList.get(position));
		} else {
			viewHolder.txt_title.setText("");
		}
		// Labels that match none of the cases below leave the content empty.
		String content = "";
		if (mList.get(position).equals("昵称")) {
			content = user.getNickName();
		}
		if (mList.get(position).equals("性别")) {
			// Sex codes: 0 shows 男 and 1 shows 女. Any other value, including null, shows 男 and
			// writes User.sex_0 back into the user, so displaying the row changes the bean.
			if ("0".equals(user.getSex())) {
				content = "男";
			} else if ("1".equals(user.getSex())) {
				content = "女";
			} else {
				content = "男";
				user.setSex(User.sex_0);
			}

		}
		if (mList.get(position).equals("年龄")) {
			content = user.getAge();
		}
		if (mList.get(position).equals("地区")) {
			content = user.getCity();
		}
		if (mList.get(position).equals("签名")) {
			content = user.getSign();
		}
		viewHolder.txt_content.setText(content);
		checkIsBx(position, viewHolder);

		return convertView;
	}

	/**
	 * Hides the mark first because a recycled row may still show it. The mark is shown only when
	 * the club flag for that label is "1". With no club info, no mark shows.
	 */
	private void checkIsBx(int position, ViewHolder holder) {
		holder.txt_bixuan.setVisibility(View.GONE);
		if (this.mClubBean != null) {

			if ("1".equals(this.mClubBean.getCheckNickName())
					&& "昵称".equals(mList.get(position))) {
				holder.txt_bixuan.setVisibility(View.VISIBLE);
			}
			if ("1".equals(this.mClubBean.getCheckArea())
					&& "地区".equals(mList.get(position))) {
				holder.txt_bixuan.setVisibility(View.VISIBLE);
			}

		}
	}

	class ViewHolder {

		public TextView txt_content;

		public TextView txt_title;
		public TextView txt_bixuan;

	}
}
