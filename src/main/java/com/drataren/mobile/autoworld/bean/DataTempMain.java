/*
 * Wraps the main home page response: an int error code, a message and a MainList holding three
 * lists (recommended clubs, brand shows and leader logos). Unlike DataTempClub, neither this class
 * nor MainList implements Serializable.
 */
package com.drataren.mobile.autoworld.bean;

import java.util.List;

/** ---------------------------首页 */ 
public class DataTempMain {
	private int errorcode;
	private String message;
	/**
	 * Null until set, which toString prints as data=null.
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
	 * Builds its text through MainList.toString, so all three lists appear, each printed with its
	 * own elements' toString.
	 */
	@Override
	public String toString() {
		return "DataTempMain [errorcode=" + errorcode + ", message=" + message
				+ ", data=" + data + "]";
	}

	/**
	 * Not static, so each instance belongs to an outer DataTempMain and can't be made without one.
	 */
	public class MainList {
		/** 推荐俱乐部 */
		private List<ClubRecommend> clubRecommend;
		/** 品牌展示 */
		private List<BrandShow> brandShow;
		/** 盟主之星 */
		private List<LeaderLogo> presidentStar;

		public List<ClubRecommend> getClubRecommend() {
			return clubRecommend;
		}

		public void setClubRecommend(List<ClubRecommend> clubRecommend) {
			this.clubRecommend = clubRecommend;
		}

		public List<BrandShow> getBrandShow() {
			return brandShow;
		}

		public void setBrandShow(List<BrandShow> brandShow) {
			this.brandShow = brandShow;
		}

		public List<LeaderLogo> getPresidentStar() {
			return presidentStar;
		}

		public void setPresidentStar(List<LeaderLogo> presidentStar) {
			this.presidentStar = presidentStar;
		}

		/**
		 * A list that was never set prints as null, for example brandShow=null.
		 */
		@Override
		public String toString() {
			return "MainList [clubRecommend=" + clubRecommend
					+ ", brandShow=" + brandShow + ", presidentStar="
					+ presidentStar + "]";
		}

	}
}
