/*
 * Paged list response. The data object holds one page of items with its page number and the total
 * page count, so getPageNum can be compared with getPages to tell whether more pages remain.
 */
package com.drataren.mobile.autoworld.bean;

import java.util.List;

/** 分页列表返回 {errorcode, message, data:{list, pageNum, pages}} */
public class DataTempList<T> {
	private int errorcode;
	private String message;
	private Page<T> data;

	public int getErrorcode() {
		return errorcode;
	}

	public Page<T> getData() {
		return data;
	}

	@Override
	public String toString() {
		// Includes data, so printing the response also prints the nested page through its own
		// toString.
		return "DataTempList [errorcode=" + errorcode + ", message=" + message
				+ ", data=" + data + "]";
	}

	public static class Page<T> {
		private List<T> list;
		/** 当前页，从1开始 */
		private int pageNum;
		/** 总页数 */
		private int pages;

		public List<T> getList() {
			return list;
		}

		public int getPageNum() {
			return pageNum;
		}

		public int getPages() {
			return pages;
		}

		@Override
		public String toString() {
			// Prints the list through each item's own toString, after the page number and page
			// count.
			return "Page [pageNum=" + pageNum + ", pages=" + pages + ", list="
					+ list + "]";
		}
	}
}
