package com.drataren.mobile.autoworld.bean;

import java.util.List;

/** 俱乐部 */
public class ClubBean {
	private String clubId;
	private String clubName;
	private String logoUrl;
	/** 简介 */
	private String brief;
	private int memberCount;
	private String ownerName;
	private int privilegeCount;
	private List<StoreLogo> storeLogos;

	public String getClubId() {
		return clubId;
	}

	public String getClubName() {
		return clubName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getBrief() {
		return brief;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public int getPrivilegeCount() {
		return privilegeCount;
	}

	public List<StoreLogo> getStoreLogos() {
		return storeLogos;
	}

}
