/*
 * Reports the scroll offset from two sources: onScrollChanged while the content moves, and a
 * handler loop started on finger lift. The loop reads getScrollY every 5 ms and reports it,
 * stopping once two reads agree. mLastY is reset to -1 on lift, so the first pass always
 * reschedules.
 */
package com.drataren.mobile.autoworld.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports its vertical scroll to a listener.
 */
public class InListenerScroll extends ScrollView {
	private OnScrollListener mListener;
	private int mLastY = -1;

	public interface OnScrollListener {
		void onScroll(int scrollY);
	}

	/** Message 1 reports the current offset and repeats while the view is still moving. */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				int y = getScrollY();
				if (mListener != null) {
					mListener.onScroll(y);
				}
				// The loop ends on the first read equal to the one before, e.g. reads 300, 320,
				// 320 stop after the third; each pass reports, so the listener can hear the same
				// offset more than once.
				if (y != mLastY) {
					mLastY = y;
					sendEmptyMessageDelayed(1, 5);
				}
			}
		}
	};

	public InListenerScroll(Context context) {
		super(context);
	}

	public InListenerScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		mListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mListener != null) {
			mListener.onScroll(t);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			mLastY = -1;
			handler.sendEmptyMessageDelayed(1, 5);
		}
		return super.onTouchEvent(ev);
	}
}
