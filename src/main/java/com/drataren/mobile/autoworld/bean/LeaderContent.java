/*
 * A title and content text pair, both read-only.
 */
package com.drataren.mobile.autoworld.bean;

public class LeaderContent {
	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

}
