package com.drataren.mobile.autoworld.bean;

import java.io.Serializable;

/** 留言 */
public class MyMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	private String content;

	public String getContent() {
		return content;
	}

}
