/*
 * Once setOnTouchListener() is called, a listener records where a finger goes down and asks the
 * parent not to intercept, so swipes stay in the pager. On lift it reports a click for the current
 * page when the finger moved less than the touch slop on both axes. Without that call no clicks
 * are reported. The listener returns false, so the pager still gets every event for paging.
 */
package com.drataren.mobile.autoworld.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Banner pager: keeps horizontal swipes from its scrolling parent and reports taps on a page.
 */
public class SlideViewPager extends ViewPager {
	private OnSimpleClickListener mClickListener;
	private float mDownX, mDownY;

	public interface OnSimpleClickListener {
		void onSimpleClick(int position);
	}

	public SlideViewPager(Context context) {
		super(context);
	}

	public SlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSimpleClickListener(OnSimpleClickListener listener) {
		mClickListener = listener;
	}

	/** Installs the touch handling that turns a tap into a click on the current page. */
	public void setOnTouchListener() {
		final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mDownX = event.getX();
					mDownY = event.getY();
					getParent().requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_UP:
					// Interception is allowed again once the gesture ends, whether by lift or
					// cancel.
					getParent().requestDisallowInterceptTouchEvent(false);
					// Both axes must stay strictly under the slop, e.g. with slop 8 px a 5 px
					// drift is a tap and an 8 px drift is not.
					if (Math.abs(event.getX() - mDownX) < slop && Math.abs(event.getY() - mDownY) < slop
							&& mClickListener != null) {
						mClickListener.onSimpleClick(getCurrentItem());
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				return false;
			}
		});
	}
}
