package com.drataren.mobile.autoworld.bean;

import java.util.List;

/** 店铺汇 */
public class SalesShops {
	private int errorcode;
	private String message;
	private SalesData data;

	public SalesData getData() {
		return data;
	}

	public static class SalesData {
		private List<Store> list;

		public List<Store> getList() {
			return list;
		}

	}
}
