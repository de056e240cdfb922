/*
 * Club summary with id, name, logo URL and brief, all read-only. It is Serializable and is also
 * the club type in the search results.
 */
package com.drataren.mobile.autoworld.bean;

import java.io.Serializable;

/** 俱乐部 */
public class ClubBean implements Serializable {
	private String clubId;
	private String clubName;
	private String logoUrl;
	/** 简介 */
	private String brief;

	public String getClubId() {
		return clubId;
	}

	public String getClubName() {
		return clubName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getBrief() {
		return brief;
	}
}
