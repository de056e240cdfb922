package com.drataren.mobile.autoworld.bean;

/** 俱乐部支持 */
public class ClubSupport {
}
