/*
 * Generic single-object response: an error code, a message, a payload of type T and a session id
 * string, all read-only.
 */
package com.drataren.mobile.autoworld.bean;

/** 通用返回 {errorcode, message, data, sessionid} */
public class DataTemplant<T> {
	private int errorcode;
	private String message;
	private T data;
	private String sessionid;

	public int getErrorcode() {
		return errorcode;
	}

	public String getMessage() {
		return message;
	}

	public T getData() {
		return data;
	}

	public String getSessionid() {
		return sessionid;
	}

	@Override
	public String toString() {
		return "DataTemplant [errorcode=" + errorcode + ", message=" + message
				+ ", data=" + data + "]";
	}
}
