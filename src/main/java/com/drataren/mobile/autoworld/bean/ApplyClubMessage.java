/*
 * Request from one user to join one club. It pairs the club's id and name with the applicant's id,
 * nickname and head picture URL; every field is read-only.
 */
package com.drataren.mobile.autoworld.bean;

/** 加入俱乐部申请 */
public class ApplyClubMessage {
	private String id;
	private String clubId;
	private String clubName;
	/** 申请人 */
	private String userId;
	private String nickName;
	private String headUrl;

	public String getId() {
		return id;
	}

	public String getClubId() {
		return clubId;
	}

	public String getClubName() {
		return clubName;
	}

	public String getUserId() {
		return userId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

}
