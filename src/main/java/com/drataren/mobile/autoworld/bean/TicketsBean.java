package com.drataren.mobile.autoworld.bean;

import java.io.Serializable;

/** 优惠券 */
public class TicketsBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String storeName;
	private String name;
	private String description;
	/** "yyyy-MM-dd HH:mm:ss" */
	private String endTime;

	public String getId() {
		return id;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getEndTime() {
		return endTime;
	}
}
