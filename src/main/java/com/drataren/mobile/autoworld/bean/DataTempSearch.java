/*
 * Search response whose data holds the clubs and users found together, each with its own count and
 * list.
 */
package com.drataren.mobile.autoworld.bean;

import java.util.List;

/** ---------------------------搜索 (俱乐部和用户) */
public class DataTempSearch {
	private int errorcode;
	private String message;
	private SearchData data;

	public int getErrorcode() {
		return errorcode;
	}

	public SearchData getData() {
		return data;
	}

	@Override
	public String toString() {
		return "DataTempSearch [errorcode=" + errorcode + ", message="
				+ message + ", data=" + data + "]";
	}

	public static class SearchData {
		/**
		 * The counts are separate fields, read independently of the sizes of the two lists.
		 */
		private int clubCount;
		private int userCount;
		private List<ClubBean> clubList;
		private List<UserBean> userList;

		public int getClubCount() {
			return clubCount;
		}

		public int getUserCount() {
			return userCount;
		}

		public List<ClubBean> getClubList() {
			return clubList;
		}

		public List<UserBean> getUserList() {
			return userList;
		}
	}
}
