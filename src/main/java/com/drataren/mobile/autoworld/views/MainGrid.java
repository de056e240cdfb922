/*
 * Lets a grid sit inside a scrolling parent while showing all its rows at full height.
 */
package com.drataren.mobile.autoworld.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that shows all its rows, for use inside a ScrollView.
 */
public class MainGrid extends GridView {

	public MainGrid(Context context) {
		super(context);
	}

	public MainGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec this large lets the grid take the height of all rows; the shift keeps
		// the size inside the 30 bits a MeasureSpec holds, since its top two bits store the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
