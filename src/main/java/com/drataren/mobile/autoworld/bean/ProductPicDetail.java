package com.drataren.mobile.autoworld.bean;

public class ProductPicDetail {
	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}

}
