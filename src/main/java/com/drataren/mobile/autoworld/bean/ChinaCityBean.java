/*
 * Province node of a province, city, area tree, where each province has cities and each city a
 * list of area names. Both levels are Serializable, so the whole tree can be written with Java
 * serialization.
 */
package com.drataren.mobile.autoworld.bean;

import java.io.Serializable;
import java.util.List;

/** 省市区 (assets/cityInfo.json) */
public class ChinaCityBean implements Serializable {
	/**
	 * Fixed version id, so serialized instances match as long as the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	/** 省 */
	private String name;
	private List<CityBean> city;

	public String getName() {
		return name;
	}

	public List<CityBean> getCity() {
		return city;
	}

	/**
	 * City node; area holds the area names as plain strings.
	 */
	public static class CityBean implements Serializable {
		private static final long serialVersionUID = 1L;

		private String name;
		private List<String> area;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public List<String> getArea() {
			return area;
		}

	}
}
