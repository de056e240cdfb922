/*
 * City with a name, province and pinyin. Only the name can be read back; the other two can only be
 * set.
 */
package com.drataren.mobile.autoworld.bean;

/** 城市 */
public class City {
	private String name;
	private String province;
	/** 拼音 */
	private String pinyi;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setPinyi(String pinyi) {
		this.pinyi = pinyi;
	}

}
