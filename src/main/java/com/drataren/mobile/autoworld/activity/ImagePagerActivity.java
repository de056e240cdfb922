/*
 * Full-screen image viewer: it pages one image per URL from the passed ImagePagerBean, starts at
 * the bean's index, keeps an "n/total" counter in sync and closes when any image is tapped.
 */
package com.drataren.mobile.autoworld.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.ImagePagerBean;
import com.drataren.mobile.autoworld.utils.ImageUtil;

import java.util.List;

/**
 * 大图浏览，点击关闭
 */
public class ImagePagerActivity extends BaseActivity<String> {
	private List<String> imageList;
	private int index;
	private TextView txt_index;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_image_pager;
	}

	@Override
	protected void initData() {
		ImagePagerBean bean = (ImagePagerBean) getIntent().getSerializableExtra("imageBean");
		if (bean == null || bean.getImageList() == null || bean.getImageList().isEmpty()) {
			// Finishing here makes BaseActivity skip initViews, so the pager is never built
			// without images.
			finish();
			return;
		}
		imageList = bean.getImageList();
		// Clamps the start page into range: index 5 with 3 images gives 2, and index -1 gives 0.
		index = Math.max(0, Math.min(bean.getIndex(), imageList.size() - 1));
	}

	@Override
	protected void initViews() {
		txt_index = (TextView) findViewById(R.id.txt_index);
		ViewPager view_pager = (ViewPager) findViewById(R.id.view_pager);
		view_pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imageList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page gets a new ImageView; destroyItem removes it, so a page's view lives
				// only while the pager keeps it.
				ImageView iv = new ImageView(mContext);
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				ImageUtil.displayImage(imageList.get(position), iv);
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		view_pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setIndex(position);
			}
		});
		view_pager.setCurrentItem(index);
		// Called directly because setCurrentItem does not report a page change when the pager is
		// already on that page, e.g. index 0.
		setIndex(index);
	}

	private void setIndex(int position) {
		// The counter is 1-based: position 1 of 4 images reads "2/4".
		txt_index.setText((position + 1) + "/" + imageList.size());
	}
}
