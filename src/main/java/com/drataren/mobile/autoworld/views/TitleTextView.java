/*
 * Bold, single-line text with an end ellipsis, set after the superclass constructor so these three
 * settings override the same XML attributes.
 */
package com.drataren.mobile.autoworld.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Bold one-line title text, cut with an ellipsis when too long.
 */
public class TitleTextView extends TextView {

	public TitleTextView(Context context) {
		super(context);
		init();
	}

	public TitleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setTypeface(getTypeface(), Typeface.BOLD);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.END);
	}
}
