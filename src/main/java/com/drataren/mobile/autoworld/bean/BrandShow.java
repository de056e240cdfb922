/*
 * Display entry: the type string tells which kind of target showId refers to, and imgUrl is its
 * picture.
 */
package com.drataren.mobile.autoworld.bean;

/** 品牌展示 */
public class BrandShow {
	/** "1"俱乐部 "2"店铺 "3"活动 */
	private String type;
	private String showId;
	private String imgUrl;

	public String getType() {
		return type;
	}

	public String getShowId() {
		return showId;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
