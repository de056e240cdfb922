/*
 * Adds a private sign-in time string to UserBean; only code inside this class can read or set it.
 */
package com.drataren.mobile.autoworld.bean;

public class CustomerBean extends UserBean {
	/** 客户签到时间 */
	private String customTime;

}
