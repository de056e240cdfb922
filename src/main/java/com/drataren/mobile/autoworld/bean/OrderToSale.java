package com.drataren.mobile.autoworld.bean;

/** 店铺订单 */
public class OrderToSale {
	private String id;
	private String name;
	private String appointDate;
	private String tag;
	private String description;
	private String nickName;
	private String phone;
	private String headUrl;
	private String carType;
	private String price;
	private String localPrice;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAppointDate() {
		return appointDate;
	}

	public String getTag() {
		return tag;
	}

	public String getDescription() {
		return description;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhone() {
		return phone;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getCarType() {
		return carType;
	}

	public String getPrice() {
		return price;
	}

	public String getLocalPrice() {
		return localPrice;
	}

}
