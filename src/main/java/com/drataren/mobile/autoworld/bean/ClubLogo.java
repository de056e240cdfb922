/*
 * Name and logo URL of a club the user has joined, Serializable with a fixed version id.
 */
package com.drataren.mobile.autoworld.bean;

import java.io.Serializable;

/** 用户加入的俱乐部 */
public class ClubLogo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String clubName;
	private String logoUrl;

	public String getClubName() {
		return clubName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

}
