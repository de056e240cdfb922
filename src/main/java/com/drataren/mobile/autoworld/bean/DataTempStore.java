/*
 * Wraps the store page response: an int error code, a message and a MainList of four Store lists
 * for brand show, discount, store hub and partners. The MainList here is its own type, separate
 * from DataTempMain.MainList. Neither class is Serializable.
 */
package com.drataren.mobile.autoworld.bean;

import java.util.List;

/** ---------------------------店铺 */
public class DataTempStore {
	private int errorcode;
	private String message;
	/**
	 * Null until set; callers check it before reading any of the four lists.
	 */
	private MainList data;

	public int getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public MainList getData() {
		return data;
	}

	public void setData(MainList data) {
		this.data = data;
	}

	/**
	 * This MainList has no toString, so data prints as a class name and hash code, not its lists.
	 */
	@Override
	public String toString() {
		return "DataTempMain [errorcode=" + errorcode + ", message=" + message
				+ ", data=" + data + "]";
	}

	/**
	 * Not static, so it needs an enclosing DataTempStore to be created.
	 */
	public class MainList {

		/** 品牌展示 */
		private List<Store> shopShow;
		/** 折扣专区 */
		private List<Store> shopDiscount;
		/** 店铺汇 */
		private List<Store> shopStar;
		/** 战略合作伙伴 */
		private List<Store> shopCooper;

		public List<Store> getShopShow() {
			return shopShow;
		}

		public void setShopShow(List<Store> shopShow) {
			this.shopShow = shopShow;
		}

		public List<Store> getShopDiscount() {
			return shopDiscount;
		}

		public void setShopDiscount(List<Store> shopDiscount) {
			this.shopDiscount = shopDiscount;
		}

		public List<Store> getShopStar() {
			return shopStar;
		}

		public void setShopStar(List<Store> shopStar) {
			this.shopStar = shopStar;
		}

		public List<Store> getShopCooper() {
			return shopCooper;
		}

		public void setShopCooper(List<Store> shopCooper) {
			this.shopCooper = shopCooper;
		}

	}
}
