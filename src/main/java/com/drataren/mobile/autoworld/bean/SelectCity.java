package com.drataren.mobile.autoworld.bean;

import java.io.Serializable;

/** 选择的省市 */
public class SelectCity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String mProvince;
	private String mCity;

	public String getmProvince() {
		return mProvince;
	}

	public void setmProvince(String mProvince) {
		this.mProvince = mProvince;
	}

	public String getmCity() {
		return mCity;
	}

	public void setmCity(String mCity) {
		this.mCity = mCity;
	}

}
