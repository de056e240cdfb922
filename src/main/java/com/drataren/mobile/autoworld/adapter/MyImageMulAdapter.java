/*
 * Shows local image files in a grid and keeps a list of the paths the user has tapped. Each tap on
 * a picture toggles its path in that list and shows or hides the tick at once. getmSelectedImages
 * returns the live list itself, so the caller sees every later change.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.utils.ImageUtil;

import java.util.ArrayList;

/**
 * Grid of local image paths; tapping a picture selects or deselects it (ticked when selected).
 */
public class MyImageMulAdapter extends MyBaseAdapter<String> {
	/**
	 * Paths are kept in tap order. A path appears at most once because it is added only when
	 * absent.
	 */
	private ArrayList<String> mSelectedImages = new ArrayList<String>();

	public MyImageMulAdapter(Context mContext, ArrayList<String> mList) {
		super(mContext, mList);
	}

	public ArrayList<String> getmSelectedImages() {
		return mSelectedImages;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_image_mul, parent, false);
		}
		final String path = mList.get(position);
		ImageView img_mul_photo = (ImageView) convertView.findViewById(R.id.img_mul_photo);
		final ImageView img_mul_check = (ImageView) convertView.findViewById(R.id.img_mul_check);
		ImageUtil.displayImage("file://" + path, img_mul_photo);
		// Tick state is restored from the selection on every bind, since a recycled cell may still
		// show the tick of another picture.
		img_mul_check.setVisibility(mSelectedImages.contains(path) ? View.VISIBLE : View.GONE);
		// The listener is replaced on each bind, so it toggles the path of the cell's current
		// position, not the one it showed before recycling.
		img_mul_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSelectedImages.contains(path)) {
					mSelectedImages.remove(path);
					img_mul_check.setVisibility(View.GONE);
				} else {
					mSelectedImages.add(path);
					img_mul_check.setVisibility(View.VISIBLE);
				}
			}
		});
		return convertView;
	}
}
