package com.drataren.mobile.autoworld.bean;

/** 盟主之星 */
public class LeaderLogo {
	private String userId;
	private String logoUrl;
	private String title;
	private String subTitle;

	public String getUserId() {
		return userId;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getSubTitle() {
		return subTitle;
	}

}
