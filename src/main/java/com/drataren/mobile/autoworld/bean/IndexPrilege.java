/*
 * Home page privilege entry holding logoUrl2x and imgUrl, both read-only.
 */
package com.drataren.mobile.autoworld.bean;

/** 首页优惠 */
public class IndexPrilege {
	private String logoUrl2x;
	private String imgUrl;

	public String getLogoUrl2x() {
		return logoUrl2x;
	}

	public String getImgUrl() {
		return imgUrl;
	}

}
