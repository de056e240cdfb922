package com.drataren.mobile.autoworld.bean;

/** 留言板 */
public class UserMessage {
	private String fromUserId;
	private String toUserId;
	private String content;
	private String createDate;
	private String fromUserName;
	private String fromUserImg;
	private String fromCarType;
	private String fromCarModel;
	private String fromUserShowBadge;
	private String fromUserIsCertificated;

	public String getFromUserId() {
		return fromUserId;
	}

	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public String getFromUserImg() {
		return fromUserImg;
	}

	public void setFromUserImg(String fromUserImg) {
		this.fromUserImg = fromUserImg;
	}

	public void setFromCarType(String fromCarType) {
		this.fromCarType = fromCarType;
	}

	public void setFromCarModel(String fromCarModel) {
		this.fromCarModel = fromCarModel;
	}

	public void setFromUserShowBadge(String fromUserShowBadge) {
		this.fromUserShowBadge = fromUserShowBadge;
	}

	public void setFromUserIsCertificated(String fromUserIsCertificated) {
		this.fromUserIsCertificated = fromUserIsCertificated;
	}
}
