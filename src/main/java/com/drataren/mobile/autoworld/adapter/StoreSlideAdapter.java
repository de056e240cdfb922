package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drataren.mobile.autoworld.bean.Store;
import com.drataren.mobile.autoworld.utils.ImageUtil;

import java.util.List;

/**
 * Endless banner of store pictures: page n shows store n % size.
 */
public class StoreSlideAdapter extends PagerAdapter {
	private Context mContext;
	private List<Store> mList;

	public StoreSlideAdapter(Context mContext, List<Store> mList) {
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList == null || mList.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageUtil.displayImage(mList.get(position % mList.size()).getImgUrl(), imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
