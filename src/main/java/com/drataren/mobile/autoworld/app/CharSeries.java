/*
 * Top-level holder for the list of car series, which is read through getSeries.
 */
package com.drataren.mobile.autoworld.app;

import java.util.ArrayList;
import java.util.List;

/**
 * assets/car.json 的顶层元素：一组车系
 */
public class CharSeries {
	private List<Series> series;

	public List<Series> getSeries() {
		// A missing list yields a new empty list, so callers can loop without a null check. That
		// empty list is not stored.
		return series == null ? new ArrayList<Series>() : series;
	}
}
