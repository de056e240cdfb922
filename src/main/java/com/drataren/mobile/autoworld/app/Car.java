/*
 * Holds one car model entry, which has only a name read through getName.
 */
package com.drataren.mobile.autoworld.app;

/**
 * 车型 (assets/car.json: series[].seriesDetails[].carList[])
 */
public class Car {
	private String name;

	public String getName() {
		return name;
	}

}
