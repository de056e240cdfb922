package com.drataren.mobile.autoworld.bean;

/** 申请店铺支持 */
public class ApplyStoreSupport {
}
