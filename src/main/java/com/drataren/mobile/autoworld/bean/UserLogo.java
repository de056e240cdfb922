package com.drataren.mobile.autoworld.bean;

/** 用户 */
public class UserLogo {
	private String userId;
	private String nickName;
	private String headUrl;
	private String carModel;
	private String plateNumber;

	public String getUserId() {
		return userId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getCarModel() {
		return carModel;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

}
