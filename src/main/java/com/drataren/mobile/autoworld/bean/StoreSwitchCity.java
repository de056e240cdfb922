package com.drataren.mobile.autoworld.bean;

public class StoreSwitchCity {
}
