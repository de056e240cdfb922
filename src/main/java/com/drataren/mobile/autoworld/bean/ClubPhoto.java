/*
 * Picture entry holding three URLs. StoreShowAdapter binds only imgUrl, while the two sized
 * variants are stored alongside it.
 */
package com.drataren.mobile.autoworld.bean;

/** 俱乐部相册/店铺展示图片 */
public class ClubPhoto {
	private String id;
	private String imgUrl;
	/** 缩略图 */
	private String imgUrl_200;
	/** 大图 */
	private String imgUrl_400;

	public String getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	/** 如StorePhoto, setImg_url 写入 imgUrl */
	public void setImg_url(String img_url) {
		this.imgUrl = img_url;
	}

	public String getImgUrl_200() {
		return imgUrl_200;
	}

	/**
	 * The thumbnail URL can be set, while the larger one can only be read.
	 */
	public void setImgUrl_200(String imgUrl_200) {
		this.imgUrl_200 = imgUrl_200;
	}

	public String getImgUrl_400() {
		return imgUrl_400;
	}

}
