package com.drataren.mobile.autoworld.bean;

/** 商家订单统计 */
public class StoreOrderList {
	private String name;
	private String imgUrl;
	private String totalCount;
	private String todayCount;
	private String threeDayCount;
	private String sevenDayCount;

	public String getName() {
		return name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public String getTodayCount() {
		return todayCount;
	}

	public String getThreeDayCount() {
		return threeDayCount;
	}

	public String getSevenDayCount() {
		return sevenDayCount;
	}

}
