/*
 * Links one supporting brand to a club through storeId and clubId, with its own record id. It also
 * carries two logo URLs and the support text, each as a plain String reached through a getter and
 * setter.
 */
package com.drataren.mobile.autoworld.bean;

import java.io.Serializable;

/**
 * 俱乐部里面的支持品牌
 * */
public class ClubStore implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The record's own key, separate from storeId and clubId; two records can share both of those
	 * ids and still differ here.
	 */
	private String id;
	/** 品牌ID */
	private String storeId;
	/** 品牌LOGO */
	private String supportLogo;
	/** 品牌支持的内容 */
	private String supportContent;
	/** 品牌LOGO */
	private String storeLogo;
	/** 俱乐部ID */
	private String clubId;

	public String getClubId() {
		return clubId;
	}

	public void setClubId(String clubId) {
		this.clubId = clubId;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getSupportLogo() {
		return supportLogo;
	}

	public void setSupportLogo(String supportLogo) {
		this.supportLogo = supportLogo;
	}

	public String getSupportContent() {
		return supportContent;
	}

	public void setSupportContent(String supportContent) {
		this.supportContent = supportContent;
	}

	/**
	 * Both storeLogo and supportLogo are stored and returned separately; setting one leaves the
	 * other unchanged.
	 */
	public String getStoreLogo() {
		return storeLogo;
	}

	public void setStoreLogo(String storeLogo) {
		this.storeLogo = storeLogo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
