/*
 * Maps one club-user link: which user joined which club, when they joined, their car image, title,
 * review state and role inside the club. Every member is a plain getter or setter with no checks
 * between fields.
 */
package com.drataren.mobile.autoworld.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 对象:club_user 【俱乐部】-【用户】
 */
public class ClubUser implements Serializable {
	/**
	 * A fixed id keeps serialized copies loadable while the fields keep their types.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	// 【用户】ID号
	private String userId;
	// 【俱乐部】ID号
	private String clubId;
	// 加入俱乐部时间
	private Date joinTime;
	// 俱乐部用户车辆图片
	private String carImg;
	// 俱乐部用户头衔
	private String certification;
	// 是否审核通过
	private String pass;
	// 用户在俱乐部中的角色
	private String innerRole;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getClubId() {
		return clubId;
	}

	public void setClubId(String clubId) {
		this.clubId = clubId;
	}

	public String getCertification() {
		return certification;
	}

	public void setCertification(String certification) {
		this.certification = certification;
	}

	/**
	 * Returns the same Date object that is stored, not a copy, so a caller that changes it also
	 * changes this record's join time.
	 */
	public Date getJoinTime() {
		return joinTime;
	}

	/**
	 * Keeps the caller's Date object; changing it afterwards changes joinTime here too.
	 */
	public void setJoinTime(Date joinTime) {
		this.joinTime = joinTime;
	}

	/**
	 * The review state is a String, not a boolean, so callers must compare its text and treat null
	 * as never set.
	 */
	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getCarImg() {
		return carImg;
	}

	public void setCarImg(String carImg) {
		this.carImg = carImg;
	}

	public String getInnerRole() {
		return innerRole;
	}

	public void setInnerRole(String innerRole) {
		this.innerRole = innerRole;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
