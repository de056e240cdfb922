/*
 * Holds one club's data: its id, name, logo, brief, member count, display order and founder
 * details. It also carries owner display fields, privilege and support counts, follow and join
 * states, and the check fields used when a club is submitted for review. The store logos are kept
 * as a list of StoreLogo. Every member is a plain getter or setter with no checks, so any field
 * stays null, or 0 for ints, until a caller or mapper fills it in.
 */
package com.drataren.mobile.autoworld.bean;

import java.io.Serializable;
import java.util.List;

public class ClubInfo implements Serializable {
	/**
	 * A fixed id lets serialized instances load again as long as the fields keep their types.
	 */
	private static final long serialVersionUID = 1L;

	/** 俱乐部ID */
	private String clubId;
	/** 俱乐部名称 */
	private String clubName;
	/** 头像 **/
	private String logoUrl;
	/** 详情简介 **/
	private String brief;
	/** 成员人数 **/
	private int memberCount;
	/** 展示顺序 **/
	private String showOrder;

	/** 创始人名称 **/
	private String ownerName;

	/** 创始人ID **/
	private String ownerId;

	/**
	 * Stays null until set; callers walking the logos must allow for a null list as well as an
	 * empty one.
	 */
	private List<StoreLogo> storeLogos;

	/** 优惠套数 **/
	private int privilegeCount;
	/** 产品套数 **/
	private int supportCount;
	/** 盟主头像 **/
	private String ownerHeadUrl;
	/** 盟主车类型 **/
	private String ownerCarType;
	/** 盟主车型号 **/
	private String ownerCarModel;
	/** 关注俱乐部 **/
	private String isFollowedClub;
	/**
	 * Int status with no defined values here; an unset instance reads 0, so 0 can't be told apart
	 * from a missing value.
	 */
	private int joinStatus;
	/**
	 * Same rule as joinStatus: the default of 0 also stands for never set.
	 */
	private int attentStatus;

	/**客户证件号码**/
	private String checkCertificate;
	/**俱乐部类型**/
	private String checkType;
	/**俱乐部名称**/
	private String checkNickName;
	/**创建组织地区 地区代码**/
	private String checkArea;
	/**车号 **/
	private String checkPlateNumber;
	/**车型 **/
	private String checkCarType;
	
	/**
	 * The check* fields are kept apart from the display fields above; each is a raw String with no
	 * format check, so a certificate number or area code is stored exactly as given.
	 */
	public String getCheckCertificate() {
		return checkCertificate;
	}

	public void setCheckCertificate(String checkCertificate) {
		this.checkCertificate = checkCertificate;
	}

	public String getCheckType() {
		return checkType;
	}

	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}

	public String getCheckNickName() {
		return checkNickName;
	}

	public void setCheckNickName(String checkNickName) {
		this.checkNickName = checkNickName;
	}

	public String getCheckArea() {
		return checkArea;
	}

	public void setCheckArea(String checkArea) {
		this.checkArea = checkArea;
	}

	public String getCheckPlateNumber() {
		return checkPlateNumber;
	}

	public void setCheckPlateNumber(String checkPlateNumber) {
		this.checkPlateNumber = checkPlateNumber;
	}

	public String getCheckCarType() {
		return checkCarType;
	}

	public void setCheckCarType(String checkCarType) {
		this.checkCarType = checkCarType;
	}

	public int getJoinStatus() {
		return joinStatus;
	}

	public void setJoinStatus(int joinStatus) {
		this.joinStatus = joinStatus;
	}

	public String getClubId() {
		return clubId;
	}

	public void setClubId(String clubId) {
		this.clubId = clubId;
	}

	public String getClubName() {
		return clubName;
	}

	/**
	 * Kept as a String rather than a boolean, so callers must compare its text; null means it was
	 * never set.
	 */
	public String getIsFollowedClub() {
		return isFollowedClub;
	}

	public void setIsFollowedClub(String isFollowedClub) {
		this.isFollowedClub = isFollowedClub;
	}

	public void setClubName(String clubName) {
		this.clubName = clubName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	/**
	 * An int, so a count the source leaves out reads as 0 members rather than unknown.
	 */
	public int getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	/**
	 * The order is a String, so sorting on it compares text: "10" comes before "9" unless callers
	 * parse it to a number first.
	 */
	public String getShowOrder() {
		return showOrder;
	}

	public void setShowOrder(String showOrder) {
		this.showOrder = showOrder;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public List<StoreLogo> getStoreLogos() {
		return storeLogos;
	}

	public void setStoreLogos(List<StoreLogo> storeLogos) {
		this.storeLogos = storeLogos;
	}

	/**
	 * Like supportCount below, an int that reads 0 when the source gives no value.
	 */
	public int getPrivilegeCount() {
		return privilegeCount;
	}

	public void setPrivilegeCount(int privilegeCount) {
		this.privilegeCount = privilegeCount;
	}

	public int getSupportCount() {
		return supportCount;
	}

	public void setSupportCount(int supportCount) {
		this.supportCount = supportCount;
	}

	public String getOwnerHeadUrl() {
		return ownerHeadUrl;
	}

	public void setOwnerHeadUrl(String ownerHeadUrl) {
		this.ownerHeadUrl = ownerHeadUrl;
	}

	public String getOwnerCarType() {
		return ownerCarType;
	}

	public void setOwnerCarType(String ownerCarType) {
		this.ownerCarType = ownerCarType;
	}

	public String getOwnerCarModel() {
		return ownerCarModel;
	}

	public void setOwnerCarModel(String ownerCarModel) {
		this.ownerCarModel = ownerCarModel;
	}

	public int getAttentStatus() {
		return attentStatus;
	}

	public void setAttentStatus(int attentStatus) {
		this.attentStatus = attentStatus;
	}

}
