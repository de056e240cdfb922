/*
 * Supplies a wheel with one text item per integer from min to max inclusive. Item index i shows
 * min + i, formatted with the optional format string and followed by the label. Observers
 * registered through the two observer methods are notified only by setLabel, as range and format
 * are fixed at construction.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * WheelView items for the numbers min..max, each shown with format and an optional label
 * (e.g. "05月").
 */
public class NumericWheelAdapter implements WheelViewAdapter {
	private final Context mContext;
	private final int mMin;
	private final int mMax;
	private final String mFormat;
	private String mLabel = "";
	/**
	 * Keeps the observers added by the wheel so a label change can reach them.
	 */
	private final DataSetObservable mObservable = new DataSetObservable();

	public NumericWheelAdapter(Context context, int min, int max, String format) {
		mContext = context;
		mMin = min;
		mMax = max;
		mFormat = format;
	}

	public void setLabel(String label) {
		// A null label becomes empty so the concatenation in getItem never appends "null".
		mLabel = label == null ? "" : label;
		mObservable.notifyChanged();
	}

	@Override
	public int getItemsCount() {
		// Both ends count: min 1 and max 12 give 12 items.
		return mMax - mMin + 1;
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		// Out-of-range indexes get no view rather than a number outside min..max.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		// Any reused TextView is taken as is. Other cached views are ignored and a fresh styled
		// TextView is made.
		TextView text = cachedView instanceof TextView ? (TextView) cachedView : newText();
		int value = mMin + index;
		// With format "%02d" and min 1, index 4 gives value 5 and text "05" before the label is
		// appended.
		text.setText((mFormat != null ? String.format(mFormat, value) : Integer.toString(value)) + mLabel);
		return text;
	}

	@Override
	public View getEmptyItem(View cachedView, ViewGroup parent) {
		// Padding slots reuse the cached TextView or get a new styled one with no text.
		return cachedView instanceof TextView ? cachedView : newText();
	}

	private TextView newText() {
		TextView text = new TextView(mContext);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(18);
		text.setTextColor(Color.BLACK);
		text.setPadding(8, 8, 8, 8);
		return text;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		mObservable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mObservable.unregisterObserver(observer);
	}
}
