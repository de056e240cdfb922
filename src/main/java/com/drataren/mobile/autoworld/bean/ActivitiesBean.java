/*
 * Activity list response. Its errorcode and message have no getters, so only the data list is
 * read. Each Beans entry carries an id, a type, a title and logo and picture URLs.
 */
package com.drataren.mobile.autoworld.bean;

import java.util.List;

/** 活动列表 {errorcode, message, data:[…]} */
public class ActivitiesBean {
	private int errorcode;
	private String message;
	/**
	 * May be null; getData returns it unchanged.
	 */
	private List<Beans> data;

	public List<Beans> getData() {
		return data;
	}

	/**
	 * Id and type have setters, while title and the two URLs are read-only.
	 */
	public static class Beans {
		private String id;
		/** "0"系统活动, 其它为店铺活动 */
		private String activityType;
		private String title;
		private String logoUrl;
		private String imgUrl;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getActivityType() {
			return activityType;
		}

		public void setActivityType(String activityType) {
			this.activityType = activityType;
		}

		public String getTitle() {
			return title;
		}

		public String getLogoUrl() {
			return logoUrl;
		}

		public String getImgUrl() {
			return imgUrl;
		}

	}
}
