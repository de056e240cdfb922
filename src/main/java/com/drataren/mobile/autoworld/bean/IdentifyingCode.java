/*
 * Holds one verification code string, Serializable with a fixed version id.
 */
package com.drataren.mobile.autoworld.bean;

import java.io.Serializable;

/** 验证码 */
public class IdentifyingCode implements Serializable {
	private static final long serialVersionUID = 1L;

	private String codenum;

	public String getCodenum() {
		return codenum;
	}

}
