package com.drataren.mobile.autoworld.views;

/**
 * Told when a WheelView starts and stops scrolling.
 */
public interface OnWheelScrollListener {
	/**
	 * Called once per drag, on its first move.
	 */
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
