/*
 * Store offering a club privilege, with its id, name and logo URL. PrivilegeListAdapter shows the
 * name and logo.
 */
package com.drataren.mobile.autoworld.bean;

/** 俱乐部优惠店铺 */
public class ClubPrivilegeStore {
	private String storeId;
	private String name;
	private String logoUrl;

	public String getStoreId() {
		return storeId;
	}

	public String getName() {
		return name;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

}
