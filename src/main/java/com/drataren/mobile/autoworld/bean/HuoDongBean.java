/*
 * Activity with a title and an image URL, both read-only.
 */
package com.drataren.mobile.autoworld.bean;

/** 活动 */
public class HuoDongBean {
	private String title;
	/** 含.html时为网页 */
	private String imgUrl;

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

}
