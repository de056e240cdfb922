/*
 * Wraps a discount response: an int error code, a message and one Disount record. Disount keeps
 * ten String fields: ids for the record, product, store and user, a series number, a use status
 * and four dates. All dates stay as text and none are parsed here.
 */
package com.drataren.mobile.autoworld.bean;

import java.io.Serializable;

public class DisountBean implements Serializable {
	/**
	 * Null until set; callers should check errorcode and this field before reading the record.
	 */
	private Disount data;

	private int errorcode;

	private String message;

	public void setData(Disount data) {
		this.data = data;
	}

	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Disount getData() {
		return this.data;
	}

	public int getErrorcode() {
		return this.errorcode;
	}

	public String getMessage() {
		return this.message;
	}

	/**
	 * Static, so it can be created on its own without a DisountBean, unlike the inner classes in
	 * the DataTemp* wrappers.
	 */
	public static class Disount implements Serializable {
		/**
		 * Dates are plain Strings, so comparing two of them orders by text, not by time, unless
		 * they share one fixed format.
		 */
		private String appointDate;

		private String createDate;

		/**
		 * Because the field is named getDate, its JavaBean accessors become getGetDate and
		 * setGetDate.
		 */
		private String getDate;

		private String id;

		private String productId;

		private String seriesNumber;

		private String storeId;

		private String updateDate;

		/**
		 * The status is free text; no value is checked or limited here.
		 */
		private String useStatus;

		private String userId;

		public void setAppointDate(String appointDate) {
			this.appointDate = appointDate;
		}

		public void setCreateDate(String createDate) {
			this.createDate = createDate;
		}

		public void setGetDate(String getDate) {
			this.getDate = getDate;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public void setSeriesNumber(String seriesNumber) {
			this.seriesNumber = seriesNumber;
		}

		public void setStoreId(String storeId) {
			this.storeId = storeId;
		}

		public void setUpdateDate(String updateDate) {
			this.updateDate = updateDate;
		}

		public void setUseStatus(String useStatus) {
			this.useStatus = useStatus;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getAppointDate() {
			return this.appointDate;
		}

		public String getCreateDate() {
			return this.createDate;
		}

		public String getGetDate() {
			return this.getDate;
		}

		public String getId() {
			return this.id;
		}

		public String getProductId() {
			return this.productId;
		}

		public String getSeriesNumber() {
			return this.seriesNumber;
		}

		public String getStoreId() {
			return this.storeId;
		}

		public String getUpdateDate() {
			return this.updateDate;
		}

		public String getUseStatus() {
			return this.useStatus;
		}

		public String getUserId() {
			return this.userId;
		}

	}
}
