package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.ClubPhoto;
import com.drataren.mobile.autoworld.utils.ImageUtil;

import java.util.List;

/**
 * Club album grid. In member mode the first cell, the placeholder without url that the fragment
 * puts at index 0, is the "add photo" tile; every other cell shows the photo's thumbnail.
 */
public class ClubPhotoAdapter extends MyBaseAdapter<ClubPhoto> {
	private boolean isMember;

	/**
	 * Defaults to member mode, where the first placeholder is the add tile.
	 */
	public ClubPhotoAdapter(Context mContext, List<ClubPhoto> mList) {
		this(mContext, mList, true);
	}

	public ClubPhotoAdapter(Context mContext, List<ClubPhoto> mList, boolean isMember) {
		super(mContext, mList);
		this.isMember = isMember;
	}

	public void setMember(boolean isMember) {
		this.isMember = isMember;
		// Redrawn so the first cell switches between add tile and photo.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClubPhoto photo = mList.get(position);
		// Prefers the 200 thumbnail and falls back to the full image url.
		String url = TextUtils.isEmpty(photo.getImgUrl_200()) ? photo.getImgUrl() : photo.getImgUrl_200();
		// The add tile needs all three: member mode, first position and no url. Otherwise the
		// placeholder goes through displayImage like any photo.
		boolean addTile = isMember && position == 0 && TextUtils.isEmpty(url);
		// the add tile gets a fresh view, so no pending image load can replace its picture
		if (convertView == null || addTile) {
			convertView = mInflater.inflate(R.layout.item_photo, parent, false);
		}
		ImageView img_photo = (ImageView) convertView.findViewById(R.id.img_photo);
		if (addTile) {
			img_photo.setImageResource(R.drawable.add_img);
		} else {
			ImageUtil.displayImage(url, img_photo);
		}
		return convertView;
	}
}
