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
 * Home banner that pages on for a long time: page n shows picture n % size. The callers start at
 * page (size - 1) * 1000 + 1. A finite count keeps ViewPager's page walks short when the timer jumps
 * back to page 1. StoreSlideAdapter shows stores' pictures the same way.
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
		// Example: 3 pictures give 6000 pages, and the start page (3 - 1) * 1000 + 1 = 2001 shows
		// picture 2001 % 3 = 0. An empty list gives 0 pages.
		return mList == null ? 0 : mList.size() * 2000;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The count is 0 for an empty list, so this modulo never divides by zero.
		ImageUtil.displayImage(imgUrl(mList.get(position % mList.size())), imageView);
		container.addView(imageView);
		return imageView;
	}

	/**
	 * Subclasses override this for other item types. The base version casts every item to
	 * BrandShow.
	 */
	protected String imgUrl(Object item) {
		return ((BrandShow) item).getImgUrl();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
