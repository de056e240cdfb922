/*
 * Runs a promotional banner whose slides each point at a club, a store or an event. initSlidePager
 * sets the adapter and a high start page, then calls initSliding. initSliding rebuilds the dot
 * row, starts a background thread that asks the handler to advance the pager every 5 seconds, and
 * keeps currentPage and the selected dot in step with swipes. A tap finds its slide by page modulo
 * list size and opens the screen matching the slide's type. The context must be an Activity,
 * because the timer thread casts it.
 */
package com.drataren.mobile.autoworld.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.activity.ClubMainActivity;
import com.drataren.mobile.autoworld.activity.HuoDongActivity;
import com.drataren.mobile.autoworld.activity.StoreMainActivity;
import com.drataren.mobile.autoworld.adapter.AdSlideAdapter;
import com.drataren.mobile.autoworld.bean.BrandShow;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.views.SlideViewPager;

import java.util.List;

public class TopicSlideInit {
	/**
	 * Written by the handler and the page listener, and read by the timer thread when it builds
	 * each message.
	 */
	private int currentPage = 0;

	private ImageView[] dots_image = null;
	private ViewGroup dot_layout = null;

	public void initSliding(Context context, View headerView,
			final List<BrandShow> listPic) {

		LogUtil.i(""+listPic);
		
		dot_layout = (ViewGroup) headerView.findViewById(R.id.dot_layout);
		final SlideViewPager slidePager = (SlideViewPager) headerView
				.findViewById(R.id.slide_pager);
		// The timer counts on from the start page that initSlidePager chose.
		currentPage = slidePager.getCurrentItem();

		// listPic must not be null. An empty list yields no dots.
		dots_image = new ImageView[listPic.size()];

		if (listPic.size() > 0) {
		}
		if (dot_layout.getChildCount() != 0) {
			// Old dots are removed so that calling again leaves one row.
			dot_layout.removeAllViews();
		}

		for (int i = 0; i < listPic.size(); i++) {
			ImageView imageView = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);

			if (i == listPic.size()) {
				params.setMargins(10, 0, 0, 0);
			} else {
				params.setMargins(10, 0, 10, 0);
			}

			imageView.setLayoutParams(params);
			dots_image[i] = imageView;
			if (i == 0) {
				dots_image[i]
						.setBackgroundResource(R.drawable.header_dot_select);
			} else {
				dots_image[i].setBackgroundResource(R.drawable.header_dot_nor);
			}
			dot_layout.addView(dots_image[i]);
		}
		// The handler is created on the calling thread, so that thread needs a Looper. Every
		// message, whatever its code, moves the pager on by one page.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				slidePager.setCurrentItem(++currentPage);// 更新界面
				super.handleMessage(msg);
			}
		};
		// The pager's tag names its current timer, so a later call for the same pager stops this one.
		slidePager.setTag(handler);
		// Every 5000 ms the loop posts to the handler, so pager changes happen on the handler's
		// thread and not on this one. It ends once a later call took over the pager or the screen
		// is destroyed.
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (true) {
					try {
						Thread.sleep(5000);
						if (slidePager.getTag() != handler || ((Activity) context).isDestroyed())
							return;
						// The message code carries currentPage, but the handler does not read it.
						handler.sendEmptyMessage(currentPage);
					} catch (InterruptedException e) {
						// An interrupt is only logged. The loop goes on and sleeps again.
						e.printStackTrace();
					}

				}
			}
		}).start();

		slidePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int currentPages) {
				currentPage = currentPages;

				// For an empty list both sides are 0 and the loop does not run, so no modulo by
				// zero happens.
				if (dots_image.length == listPic.size()) {
					for (int i = 0; i < listPic.size(); i++) {

						// With 3 slides, page 2002 selects dot 1.
						if (i == currentPage % listPic.size()) {
							dots_image[i]
									.setBackgroundResource(R.drawable.header_dot_select);
						} else {
							dots_image[i]
									.setBackgroundResource(R.drawable.header_dot_nor);
						}
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		if(slidePager.getAdapter()!=null){
			slidePager.getAdapter().notifyDataSetChanged();
		}
	}

	
	public void initSlidePager(final Context mContext, View header,final List<BrandShow> mSlideList) {
		LogUtil.e("onCreateView 初始化布局");
		final SlideViewPager slidePager = (SlideViewPager) header.findViewById(R.id.slide_pager);

		AdSlideAdapter slideAdapter = new AdSlideAdapter(mContext, mSlideList);
		slidePager.setAdapter(slideAdapter);

		LogUtil.e("onCreateView slideAdapter");
		if (mSlideList != null && mSlideList.size() > 0) {
			// With 3 slides the pager starts at page 2001, which maps to slide 0 through the
			// modulo used for dots and taps.
			slidePager.setCurrentItem(((mSlideList.size() - 1) * 1000) + 1);
		}

		initSliding(mContext, header, mSlideList);

		slidePager.setOnTouchListener();

		slidePager.setOnSimpleClickListener(new SlideViewPager.OnSimpleClickListener() {

			@Override
			public void onSimpleClick(int position) {
				
				// Any page number maps back into the list. For example, page 2004 with 3 slides
				// picks slide 0.
				BrandShow mBrandShow = mSlideList
						.get(position % mSlideList.size());

				if(null != mBrandShow){
					// Type "1" opens a club by clubId, "2" opens a store by storeId, and "3" opens
					// an event screen by id. Any other type opens nothing.
					if ("1".equals(mBrandShow.getType())) {
						Intent intentClub = new Intent(mContext, ClubMainActivity.class);
						intentClub.putExtra("clubId", mBrandShow.getShowId());
						mContext.startActivity(intentClub);
					} else if ("2".equals(mBrandShow.getType())) {
	
						Intent intentStore = new Intent(mContext, StoreMainActivity.class);
						intentStore.putExtra("storeId", mBrandShow.getShowId());
						mContext.startActivity(intentStore);
					} else if ("3".equals(mBrandShow.getType())) {
						Intent intentHuoDong = new Intent(mContext,HuoDongActivity.class);
						intentHuoDong.putExtra("id", mBrandShow.getShowId());
						mContext.startActivity(intentHuoDong);
					}

					LogUtil.i("mSlideList===="+String.valueOf(mSlideList));
				}
			
			}
		});
	}
}
