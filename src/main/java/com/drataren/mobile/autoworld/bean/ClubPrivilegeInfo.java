/*
 * Holds one club privilege: its id, its name, a logo URL and a list of ClubPrivilegeStoreLogo
 * entries. The accessors only store and return values, with no copying or checks.
 */
package com.drataren.mobile.autoworld.bean;

import java.io.Serializable;
import java.util.List;

public class ClubPrivilegeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String privilegeId;
	/**
	 * The field is spelled privilegName, so its JavaBean property and accessors use that spelling
	 * too; a mapper keyed on privilegeName would not fill it.
	 */
	private String privilegName;
	private String logoUrl;
	/**
	 * Null until set; the list passed in is kept by reference.
	 */
	private List<ClubPrivilegeStoreLogo> storeLogos;

	public String getPrivilegeId() {
		return privilegeId;
	}

	public void setPrivilegeId(String privilegeId) {
		this.privilegeId = privilegeId;
	}

	public String getPrivilegName() {
		return privilegName;
	}

	public void setPrivilegName(String privilegName) {
		this.privilegName = privilegName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public List<ClubPrivilegeStoreLogo> getStoreLogos() {
		return storeLogos;
	}

	public void setStoreLogos(List<ClubPrivilegeStoreLogo> storeLogos) {
		this.storeLogos = storeLogos;
	}

}
