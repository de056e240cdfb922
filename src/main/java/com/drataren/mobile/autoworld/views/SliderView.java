/*
 * Hosts one content view and toggles the visibility of its R.id.holder child with horizontal
 * swipes. onInterceptTouchEvent takes over a gesture once the finger has moved sideways more than
 * the slop and more than vertically, and stops the parent intercepting. onTouchEvent then compares
 * the lift x with the down x to show or hide the holder.
 */
package com.drataren.mobile.autoworld.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.drataren.mobile.autoworld.R;

/**
 * Swipe-to-reveal row: a swipe to the left shows the row's "holder" part (e.g. a delete
 * button), a swipe to the right or shrink() hides it again.
 */
public class SliderView extends LinearLayout {
	private View mHolder;
	private float mDownX, mDownY;
	private final int mSlop;

	public SliderView(Context context) {
		this(context, null);
	}

	public SliderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setContentView(View view) {
		// Content is replaced, not added, and shrink runs last, so each new content starts with
		// its holder hidden.
		removeAllViews();
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mHolder = view.findViewById(R.id.holder);
		shrink();
	}

	public void shrink() {
		if (mHolder != null) {
			mHolder.setVisibility(View.GONE);
		}
	}

	private void expand() {
		if (mHolder != null) {
			mHolder.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			// Requiring more sideways than vertical motion leaves vertical drags to a scrolling
			// parent.
			if (Math.abs(dx) > mSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Returning true on down keeps the rest of a touch that no child took coming to this
			// view, with mDownX already set by the intercept step.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float dx = ev.getX() - mDownX;
			// The lift point decides: more than slop to the left shows the holder, more than slop
			// to the right hides it, and anything in between changes nothing, e.g. slop 8 and dx
			// -20 expands.
			if (dx < -mSlop) {
				expand();
			} else if (dx > mSlop) {
				shrink();
			}
			getParent().requestDisallowInterceptTouchEvent(false);
			return true;
		}
		return true;
	}
}
