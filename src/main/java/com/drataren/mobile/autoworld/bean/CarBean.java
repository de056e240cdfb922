/*
 * Holds one car choice: the selected model, its series name, a tag image URL and a list of car
 * strings. Each value is read and written through plain getters and setters. The fixed
 * serialVersionUID keeps serialized copies readable while the field set stays the same.
 */
package com.drataren.mobile.autoworld.bean;

import java.io.Serializable;
import java.util.List;

public class CarBean implements Serializable{
	private static final long serialVersionUID = 1L;
	/**选择车型*/
	private String selectCar;
	/**系列名称*/
	private String series;
	/**吊牌图*/
	private String url;
	private List<String> listCar;
	
	public String getSelectCar() {
		return selectCar;
	}

	public void setSelectCar(String selectCar) {
		this.selectCar = selectCar;
	}

	public String getSeries() {
		return series;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<String> getListCar() {
		return listCar;
	}

	public void setListCar(List<String> listCar) {
		this.listCar = listCar;
	}

	/**
	 * Prints only series, url and selectCar, so listCar never shows up in log output built from
	 * this string.
	 */
	@Override
	public String toString() {
		return "CarBean [series=" + series + ", url=" + url + ", selectCar="
				+ selectCar + "]";
	}
	
}
