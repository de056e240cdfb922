/*
 * Groups the opened cities under a province name. Each CityEntity holds only a city name.
 */
package com.drataren.mobile.autoworld.bean;

import java.util.List;

/** 开通城市 */
public class CitySelect {
	private String provinceName;
	private List<CityEntity> citys;

	public String getProvinceName() {
		return provinceName;
	}

	public List<CityEntity> getCitys() {
		return citys;
	}

	public static class CityEntity {
		private String cityName;

		public String getCityName() {
			return cityName;
		}

	}
}
