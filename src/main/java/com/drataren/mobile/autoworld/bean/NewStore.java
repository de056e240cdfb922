package com.drataren.mobile.autoworld.bean;

import java.util.List;

/** 百度LBS周边检索结果 */
public class NewStore {
	private int status;
	private int total;
	private int size;
	private List<ContentsEntity> contents;

	public int getSize() {
		return size;
	}

	public List<ContentsEntity> getContents() {
		return contents;
	}

	public static class ContentsEntity {
		private String storeId;
		private String title;
		private String address;
		/** [经度, 纬度] */
		private List<Double> location;
		/** 米, 0表示未给出 */
		private int distance;
		/** 店史(年) */
		private String history_year;

		public String getStoreId() {
			return storeId;
		}

		public String getTitle() {
			return title;
		}

		public String getAddress() {
			return address;
		}

		public List<Double> getLocation() {
			return location;
		}

		public int getDistance() {
			return distance;
		}

		public String getHistory_year() {
			return history_year;
		}

	}
}
