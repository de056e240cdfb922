/*
 * Draws adapter items stacked around mCurrentItem, shifted by mOffset pixels, with two lines
 * framing the centre slot. Dragging adds the finger's movement to mOffset; each time it passes
 * half a row the index steps by one and the offset drops by a full row, so the picture stays
 * continuous. Lifting zeroes the offset, snapping to the centred item. A non-cyclic wheel stops at
 * its ends; a cyclic one wraps the index modulo the item count.
 */
package com.drataren.mobile.autoworld.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drataren.mobile.autoworld.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: draws the adapter's items around the selected one, which is dragged into
 * place with the finger and snaps to the nearest item on release.
 */
public class WheelView extends View {
	private WheelViewAdapter mAdapter;
	private int mCurrentItem;
	/**
	 * Number of rows the measured height holds; onDraw draws one extra row beyond each edge.
	 */
	private int mVisibleItems = 5;
	private boolean mCyclic;
	private int mItemHeight;
	/**
	 * Pixels the rows are shifted up from the snapped position, positive when the finger moves up;
	 * dragging keeps it between -mItemHeight/2 and mItemHeight/2.
	 */
	private int mOffset;
	private float mLastY;
	private boolean mScrolling;
	/**
	 * Last view the adapter returned; it is passed back on each getItemView call and cleared when
	 * the adapter changes.
	 */
	private View mCachedItem;
	private final Paint mLinePaint = new Paint();
	private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();
	/**
	 * Adapter data changes trigger a fresh measure and redraw, since item count and sizes may
	 * differ.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
			invalidate();
		}
	};

	public WheelView(Context context) {
		super(context);
		mLinePaint.setColor(Color.LTGRAY);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLinePaint.setColor(Color.LTGRAY);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		mCachedItem = null;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
			// Keeps the index in range for a shorter adapter, e.g. index 7 with 5 items becomes 4;
			// an empty adapter gives 0.
			if (mCurrentItem >= mAdapter.getItemsCount()) {
				mCurrentItem = Math.max(0, mAdapter.getItemsCount() - 1);
			}
		}
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		mCyclic = cyclic;
		invalidate();
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		requestLayout();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/** An index out of range is wrapped round on a cyclic wheel and ignored otherwise. */
	public void setCurrentItem(int index) {
		int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!mCyclic) {
				return;
			}
			// The double modulo gives a non-negative result, e.g. -1 with 12 items is (-1 % 12 +
			// 12) % 12 = 11, and 25 becomes 1.
			index = ((index % count) + count) % count;
		}
		mCurrentItem = index;
		invalidate();
	}

	private View getItemView(int index) {
		int count = mAdapter.getItemsCount();
		if (index < 0 || index >= count) {
			// Rows beyond either end are null on a non-cyclic wheel, so onDraw leaves those slots
			// blank.
			if (!mCyclic || count == 0) {
				return null;
			}
			index = ((index % count) + count) % count;
		}
		mCachedItem = mAdapter.getItem(index, mCachedItem, null);
		return mCachedItem;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		// Row height is at least 40 dp (80 px at density 2), raised to the current item's natural
		// height when that is taller; the wanted width is that item's natural width.
		mItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		if (mAdapter != null && mAdapter.getItemsCount() > 0) {
			View item = getItemView(mCurrentItem);
			item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			width = item.getMeasuredWidth();
			mItemHeight = Math.max(mItemHeight, item.getMeasuredHeight());
		}
		// Wanted height is rows times row height, e.g. 5 × 80 = 400 px, bounded by the parent's
		// spec through resolveSize.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(mItemHeight * mVisibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mAdapter == null || mAdapter.getItemsCount() == 0 || mItemHeight == 0) {
			return;
		}
		int center = getHeight() / 2;
		// With 5 visible rows half is 3, so seven rows from -3 to +3 are drawn, the outer two
		// filling the edges while mOffset shifts everything.
		int half = mVisibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			View item = getItemView(mCurrentItem + i);
			if (item == null) {
				continue;
			}
			// Item views are not children of the wheel, so each is measured and laid out here at
			// the wheel's width and row height before being drawn.
			item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY));
			item.layout(0, 0, getWidth(), mItemHeight);
			canvas.save();
			// Row i's top is center - h/2 + i*h - mOffset, e.g. height 400, h 80, i 1 and offset
			// 10 give 160 + 80 - 10 = 230.
			canvas.translate(0, center - mItemHeight / 2f + i * mItemHeight - mOffset);
			item.draw(canvas);
			canvas.restore();
		}
		canvas.drawLine(0, center - mItemHeight / 2f, getWidth(), center - mItemHeight / 2f, mLinePaint);
		canvas.drawLine(0, center + mItemHeight / 2f, getWidth(), center + mItemHeight / 2f, mLinePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled or empty wheel returns false, leaving the touch to the parent.
		if (!isEnabled() || mAdapter == null || mAdapter.getItemsCount() == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			// The parent is stopped from intercepting, so a vertical drag inside a scroll
			// container moves the wheel, not the page.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// mScrolling makes the start callbacks fire once per gesture, on its first move.
			if (!mScrolling) {
				mScrolling = true;
				for (OnWheelScrollListener l : mScrollingListeners) {
					l.onScrollingStarted(this);
				}
			}
			mOffset += (int) (mLastY - event.getY());
			mLastY = event.getY();
			int count = mAdapter.getItemsCount();
			// Each step advances one item and removes a full row from the offset, e.g. with h 80,
			// offset 100 becomes the next item with offset 20.
			while (mOffset > mItemHeight / 2) {
				// At the last item of a non-cyclic wheel the offset is capped at half a row, so
				// the list can be pulled only that far past its end; the loop below does the same
				// at the first item.
				if (!mCyclic && mCurrentItem >= count - 1) {
					mOffset = Math.min(mOffset, mItemHeight / 2);
					break;
				}
				mCurrentItem = (mCurrentItem + 1) % count;
				mOffset -= mItemHeight;
			}
			while (mOffset < -mItemHeight / 2) {
				if (!mCyclic && mCurrentItem <= 0) {
					mOffset = Math.max(mOffset, -mItemHeight / 2);
					break;
				}
				mCurrentItem = (mCurrentItem - 1 + count) % count;
				mOffset += mItemHeight;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Zeroing the offset snaps the view to mCurrentItem, already the row nearest the
			// centre because stepping happens at half-row boundaries.
			mOffset = 0;
			invalidate();
			getParent().requestDisallowInterceptTouchEvent(false);
			// A tap without any move fires neither start nor finish callbacks.
			if (mScrolling) {
				mScrolling = false;
				for (OnWheelScrollListener l : mScrollingListeners) {
					l.onScrollingFinished(this);
				}
			}
			break;
		}
		return true;
	}
}
