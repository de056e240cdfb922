package com.drataren.mobile.autoworld.bean;

/** 系统消息 */
public class MessageBean {
	private String title;
	private String content;
	private String createDate;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreateDate() {
		return createDate;
	}
}
