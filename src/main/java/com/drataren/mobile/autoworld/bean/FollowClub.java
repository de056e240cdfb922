/*
 * A club the user follows, with its id, name and logo URL, all read-only.
 */
package com.drataren.mobile.autoworld.bean;

/** 关注的俱乐部 */
public class FollowClub {
	private String clubId;
	private String clubName;
	private String logoUrl;

	public String getClubId() {
		return clubId;
	}

	public String getClubName() {
		return clubName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

}
