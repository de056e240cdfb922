package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drataren.mobile.autoworld.bean.BrandShow;
import com.drataren.mobile.autoworld.utils.ImageUtil;

import java.util.List;

/**
 * Endless home banner: page n shows picture n % size. StoreSlideAdapter shows stores' pictures the same way.
 */
public class AdSlideAdapter extends PagerAdapter {
	private Context mContext;
	private List<?> mList;

	public AdSlideAdapter(Context mContext, List<?> mList) {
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
		ImageUtil.displayImage(imgUrl(mList.get(position % mList.size())), imageView);
		container.addView(imageView);
		return imageView;
	}

	protected String imgUrl(Object item) {
		return ((BrandShow) item).getImgUrl();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
