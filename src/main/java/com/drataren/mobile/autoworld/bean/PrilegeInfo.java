package com.drataren.mobile.autoworld.bean;

/** 优惠详情 */
public class PrilegeInfo {
	private String logoUrl;
	/** 含.html时为网页 */
	private String imgUrl;

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

}
