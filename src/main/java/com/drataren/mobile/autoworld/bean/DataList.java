/*
 * Generic list response that exposes the error code and the data list. The message has no getter.
 */
package com.drataren.mobile.autoworld.bean;

import java.util.List;

/** 列表返回 {errorcode, message, data:[…]} */
public class DataList<T> {
	private int errorcode;
	private String message;
	private List<T> data;

	public int getErrorcode() {
		return errorcode;
	}

	public List<T> getData() {
		return data;
	}
}
