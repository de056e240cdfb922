/*
 * Recommended club: id, name, owner name, member count, two logo URLs and its stores' logos, all
 * read-only.
 */
package com.drataren.mobile.autoworld.bean;

import java.util.List;

/** 推荐俱乐部 */
public class ClubRecommend {
	private String clubId;
	private String clubName;
	private String ownerName;
	/** 成员人数 (setText, 必须是String) */
	private String memberCount;
	private String logoUrl;
	private String logoUrl2x;
	/**
	 * Logos of the club's stores; may be null and is returned as is.
	 */
	private List<StoreLogo> storeLogos;

	public String getClubId() {
		return clubId;
	}

	public String getClubName() {
		return clubName;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public String getMemberCount() {
		return memberCount;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getLogoUrl2x() {
		return logoUrl2x;
	}

	public List<StoreLogo> getStoreLogos() {
		return storeLogos;
	}

}
