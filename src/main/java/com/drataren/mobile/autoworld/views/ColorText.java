/*
 * Shows a string with each non-overlapping match of a substring in one colour, found by indexOf
 * and marked with a span.
 */
package com.drataren.mobile.autoworld.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that can colour parts of its text.
 */
public class ColorText extends TextView {

	public ColorText(Context context) {
		super(context);
	}

	public ColorText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows text with every occurrence of specified in color.
	 */
	public void setSpecifiedTextsColor(String text, String specified, int color) {
		SpannableString span = new SpannableString(text);
		// Empty or null specified leaves the text uncoloured; without this check an empty string
		// would match at the same index forever.
		if (!TextUtils.isEmpty(specified)) {
			int start = text.indexOf(specified);
			while (start >= 0) {
				span.setSpan(new ForegroundColorSpan(color), start, start + specified.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Searching resumes after the match, so matches never overlap: "aaa" with "aa"
				// colours only the first two characters.
				start = text.indexOf(specified, start + specified.length());
			}
		}
		setText(span);
	}
}
