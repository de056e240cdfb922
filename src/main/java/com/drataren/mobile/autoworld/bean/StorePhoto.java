/*
 * Holds one photo record: its id, a club id, a content id, a single image URL and an image list
 * kept as one String.
 */
package com.drataren.mobile.autoworld.bean;

import java.io.Serializable;

public class StorePhoto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String clubId;
	private String contentId;
	private String imgUrl;
	/**
	 * Many images are held in one String, so callers must split it themselves.
	 */
	private String img_url_List;

	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * The setter is named setImg_url but writes imgUrl, so JavaBean tools see a read-only imgUrl
	 * and a separate write-only img_url.
	 */
	public void setImg_url(String img_url) {
		this.imgUrl = img_url;
	}

	public String getClubId() {
		return clubId;
	}

	public void setClubId(String clubId) {
		this.clubId = clubId;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg_url_List() {
		return img_url_List;
	}

	public void setImg_url_List(String img_url_List) {
		this.img_url_List = img_url_List;
	}

}
