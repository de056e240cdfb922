package com.drataren.mobile.autoworld.bean;

public class LeaderDetail {
	/** img / title / text */
	private String type;
	private String content;

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

}
