/*
 * Splits its height into 26 equal bands, one per letter, and draws each letter centred in its
 * band, the chosen one in red. On down and move, the finger's y picks a band, and selectedDown
 * fires only when that band changes. Lift or cancel clears the choice and calls selectedUp.
 */
package com.drataren.mobile.autoworld.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A–Z index bar beside the car list: draws the letters and reports the one under the finger.
 */
public class ABCList extends View {
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private onTouchABCListListener mListener;
	/**
	 * -1 means no letter is chosen; it never equals a valid index, so the first touch always
	 * reports.
	 */
	private int mChoose = -1;

	public interface onTouchABCListListener {
		void selectedDown(String name);

		void selectedUp();
	}

	public ABCList(Context context) {
		super(context);
	}

	public ABCList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(onTouchABCListListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = (float) getHeight() / LETTERS.length;
		// Text size is the smaller of 80% of a band and 70% of the width, so letters fit both
		// ways.
		mPaint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.7f));
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? Color.RED : Color.DKGRAY);
			// Baseline sits where the ascent-descent box is centred in band i, e.g. band height
			// 40, ascent -12 and descent 3 give y = 40i + 24.5.
			float y = itemHeight * i + (itemHeight - mPaint.ascent() - mPaint.descent()) / 2;
			canvas.drawText(LETTERS[i], getWidth() / 2f, y, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		// Clamping keeps a finger dragged above or below the view on A or Z, e.g. y = -10 maps to
		// index 0.
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (index != mChoose) {
				mChoose = index;
				if (mListener != null) {
					mListener.selectedDown(LETTERS[index]);
				}
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mChoose = -1;
			if (mListener != null) {
				mListener.selectedUp();
			}
			invalidate();
			break;
		}
		// Returning true for every action keeps the whole gesture coming to this view.
		return true;
	}
}
