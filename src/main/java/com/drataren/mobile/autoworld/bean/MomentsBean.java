/*
 * Holds one moments post: id, creation date, text in nr, user name, title, avatar URL and a list
 * of PraisePhoto entries. It is not Serializable.
 */
package com.drataren.mobile.autoworld.bean;

import java.util.List;

public class MomentsBean {
	private String id;
	/**
	 * Kept as a String, so the date is never parsed or checked here.
	 */
	private String createDate;
	private String nr;
	private  String yhm; //用户名
	private String zc;//职称
	private String yhtxUrl; //头像url
	/**
	 * Null until set; the list passed in is kept by reference.
	 */
	private List<PraisePhoto> praisePhotoList;

	public String getYhm() {
		return yhm;
	}

	public void setYhm(String yhm) {
		this.yhm = yhm;
	}

	public String getZc() {
		return zc;
	}

	public void setZc(String zc) {
		this.zc = zc;
	}


	public String getYhtxUrl() {
		return yhtxUrl;
	}

	public void setYhtxUrl(String yhtxUrl) {
		this.yhtxUrl = yhtxUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getNr() {
		return nr;
	}

	public void setNr(String nr) {
		this.nr = nr;
	}

	public List<PraisePhoto> getPraisePhotoList() {
		return praisePhotoList;
	}

	public void setPraisePhotoList(List<PraisePhoto> praisePhotoList) {
		this.praisePhotoList = praisePhotoList;
	}

	/**
	 * Prints id, createDate, nr and the photo list; yhm, zc and yhtxUrl are left out.
	 */
	@Override
	public String toString() {
		return "MomentsBean [id=" + id + ", createDate=" + createDate + ", nr="
				+ nr + ", praisePhotoList=" + praisePhotoList + "]";
	}

}
