/*
 * Read-only series entry. Its model groups are reached through getSeriesDetails, and each group's
 * cars through getCarList.
 */
package com.drataren.mobile.autoworld.app;

import java.util.ArrayList;
import java.util.List;

/**
 * 车系：名称、图标（assets/car/ 下的文件名）和车型 (assets/car.json)
 */
public class Series {
	private String name;
	private String icon;
	private List<SeriesDetail> seriesDetails;

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public List<SeriesDetail> getSeriesDetails() {
		// A null field gives a fresh empty list on each call, so anything added to that result is
		// not kept.
		return seriesDetails == null ? new ArrayList<SeriesDetail>() : seriesDetails;
	}
}
