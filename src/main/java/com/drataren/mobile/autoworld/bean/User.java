package com.drataren.mobile.autoworld.bean;

/** 用户常量 */
public class User {
	/** 性别"男"，与SexDialog给出的文字比较 */
	public static final String sex_0 = "男";
}
