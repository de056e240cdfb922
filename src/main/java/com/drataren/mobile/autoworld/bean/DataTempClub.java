/*
 * Wraps the club home page response: an int error code, a message and a SearchList that holds the
 * hot and new club lists. Callers read errorcode and message first, then walk the two ClubBean
 * lists inside data.
 */
package com.drataren.mobile.autoworld.bean;

import java.io.Serializable;
import java.util.List;

/*
 * ----------------------------------- 俱乐部首页
 */
public class DataTempClub implements Serializable {
	private static final long serialVersionUID = 1L;
	private int errorcode;
	private String message;
	/**
	 * Null until set; callers must check it before reading clubHots or clubNews.
	 */
	private SearchList data;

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

	public SearchList getData() {
		return data;
	}

	public void setData(SearchList data) {
		this.data = data;
	}

	/**
	 * Since SearchList has no toString of its own, data prints as its class name and hash code,
	 * not its list contents.
	 */
	@Override
	public String toString() {
		return "DataTempMain [errorcode=" + errorcode + ", message=" + message
				+ ", data=" + data + "]";
	}

	/**
	 * A non-static inner class needs an enclosing DataTempClub to be created.
	 */
	public class SearchList implements Serializable {
		private List<ClubBean> clubHots;
		private List<ClubBean> clubNews;

		/**
		 * The no-argument constructor only calls Object's; both lists start as null.
		 */
		public SearchList() {
			super();
		}

		public List<ClubBean> getClubHots() {
			return clubHots;
		}

		public void setClubHots(List<ClubBean> clubHots) {
			this.clubHots = clubHots;
		}

		public List<ClubBean> getClubNews() {
			return clubNews;
		}

		public void setClubNews(List<ClubBean> clubNews) {
			this.clubNews = clubNews;
		}

	}
}
