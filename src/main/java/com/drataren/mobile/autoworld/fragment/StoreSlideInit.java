/*
 * Runs a store banner made of a pager of store slides, a row of dots marking the current slide,
 * and a timer that moves one slide every 5 seconds. initSlidePager sets the adapter and a high
 * start page, then calls initSliding. initSliding rebuilds the dots, starts the timer and keeps
 * currentPage and the dots in step with swipes. Page numbers are taken modulo the store count to
 * find their store or dot. The context must be an Activity, because the timer casts it to check
 * whether the screen is gone.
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
import com.drataren.mobile.autoworld.activity.StoreMainActivity;
import com.drataren.mobile.autoworld.adapter.StoreSlideAdapter;
import com.drataren.mobile.autoworld.bean.Store;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.views.SlideViewPager;

import java.util.List;

public class StoreSlideInit {

	/**
	 * This is the page the timer moves on from. Both the timer and swipes write it.
	 */
	private int currentPage = 0;

	private ImageView[] dots_image = null;
	private ViewGroup dot_layout = null;

	public void initSliding(Context context, View headerView,
			final List<Store> listPic) {

		dot_layout = (ViewGroup) headerView.findViewById(R.id.dot_layout);
		final SlideViewPager slidePager = (SlideViewPager) headerView
				.findViewById(R.id.slide_pager);
		// The timer counts on from the start page that initSlidePager chose.
		currentPage = slidePager.getCurrentItem();

		// listPic must not be null. An empty list gives no dots.
		dots_image = new ImageView[listPic.size()];

		if (listPic.size() > 0) {
		}
		if (dot_layout.getChildCount() > 0) {
			// Clearing the old dots keeps repeated calls from stacking a second row.
			dot_layout.removeAllViews();
		}

		for (int i = 0; i < listPic.size(); i++) {
			ImageView imageView = new ImageView(context);
			// Each dot is 15 by 15 pixels with 10 pixels of side margin.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);

			if (i == listPic.size()) {
				params.setMargins(10, 0, 0, 0);
			} else {
				params.setMargins(10, 0, 10, 0);
			}

			imageView.setLayoutParams(params);
			dots_image[i] = imageView;
			if (i == 0) {
				dots_image[i].setBackgroundResource(R.drawable.header_dot_select);
			} else {
				dots_image[i].setBackgroundResource(R.drawable.header_dot_nor);
			}
			dot_layout.addView(dots_image[i]);
		}
		// Message 1 advances one page and posts itself again after 5000 ms, so the slides keep
		// moving once started, until a later call took over the pager or the screen is destroyed.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// Inside the handler, "this" is the handler itself. A handler replaced by a
					// later call therefore stops reposting at its next message.
					if (slidePager.getTag() != this || ((Activity) context).isDestroyed())
						break;
					slidePager.setCurrentItem((++currentPage));// 更新界面
					sendEmptyMessageDelayed(1, 5000);// 重新发送消息
					break;
				}
			}

		};
		// The pager's tag names its current timer.
		slidePager.setTag(handler);

		// The first advance comes 5000 ms after setup.
		handler.sendEmptyMessageDelayed(1, 5000);

		slidePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int currentPages) {
				// Syncing currentPage makes the timer continue from a page the user swiped to,
				// instead of jumping back.
				currentPage = currentPages;

				// With no stores this block is skipped, so no modulo by zero is taken.
				if (dots_image.length > 0) {
					for (int i = 0; i < listPic.size(); i++) {

						// For example, with 4 stores page 3002 lights dot 2.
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
	
	/**
	 * Holds the timer from the latest initSliding call. Each call replaces it, and it is bound to
	 * the looper of the thread that made that call.
	 */
	public Handler handler;
	public void initSlidePager(final Context mContext, View header,final List<Store> mSlideList) {
		LogUtil.e("onCreateView 初始化布局");
		final SlideViewPager slidePager = (SlideViewPager) header.findViewById(R.id.slide_pager);

		StoreSlideAdapter slideAdapter = new StoreSlideAdapter(mContext, mSlideList);
		slidePager.setAdapter(slideAdapter);
		if (mSlideList != null && mSlideList.size() > 0) {
			// With 4 stores the pager starts at page 3001, which maps to store 1 through the
			// modulo used for dots and taps.
			slidePager.setCurrentItem(((mSlideList.size() - 1) * 1000) + 1);
		}

		initSliding(mContext, header, mSlideList);

		slidePager.setOnTouchListener();

		slidePager.setOnSimpleClickListener(new SlideViewPager.OnSimpleClickListener() {

			@Override
			public void onSimpleClick(int position) {
				Intent intent = new Intent(mContext, StoreMainActivity.class);
				// The page number is folded back into the list, so any page, however high, opens
				// one of the stores.
				intent.putExtra("storeId", mSlideList.get(position % mSlideList.size()).getShopId());
				mContext.startActivity(intent);
			}
		});
	}
}
