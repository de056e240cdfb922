/*
 * One message left on a club board, with the writer's id, picture, nickname and car type plus the
 * text and creation date. Every field except the id can be set, so the object can be built
 * locally. clubId and creatorCarType have setters but no getters.
 */
package com.drataren.mobile.autoworld.bean;

/** 俱乐部留言 */
public class ClubMessage {
	private String id;
	/**
	 * Only written, through setClubId; no getter reads it back.
	 */
	private String clubId;
	private String creatorId;
	private String creatorImg;
	private String creatorNickName;
	private String creatorCarType;
	private String content;
	/**
	 * Kept as a string, so its format is whatever the setter or response supplies.
	 */
	private String createDate;

	public String getId() {
		return id;
	}

	public void setClubId(String clubId) {
		this.clubId = clubId;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public String getCreatorImg() {
		return creatorImg;
	}

	public void setCreatorImg(String creatorImg) {
		this.creatorImg = creatorImg;
	}

	public String getCreatorNickName() {
		return creatorNickName;
	}

	public void setCreatorNickName(String creatorNickName) {
		this.creatorNickName = creatorNickName;
	}

	public void setCreatorCarType(String creatorCarType) {
		this.creatorCarType = creatorCarType;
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
}
