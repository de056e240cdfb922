/*
 * Holds one group of car models, read through getCarList.
 */
package com.drataren.mobile.autoworld.app;

import java.util.ArrayList;
import java.util.List;

/**
 * 车系下的一组车型 (assets/car.json)
 */
public class SeriesDetail {
	private List<Car> carList;

	public List<Car> getCarList() {
		// Returns a new empty list when none was set.
		return carList == null ? new ArrayList<Car>() : carList;
	}
}
