package com.drataren.mobile.autoworld.bean;

public class StoreDetailPic {
	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}

}
