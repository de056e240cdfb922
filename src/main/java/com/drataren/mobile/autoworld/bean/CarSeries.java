package com.drataren.mobile.autoworld.bean;

/** 车系 */
public class CarSeries {
}
