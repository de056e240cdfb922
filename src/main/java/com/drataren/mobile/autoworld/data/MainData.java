/*
 * Supplies hard-coded NewsBean lists for display without server data: each call builds a fresh
 * ArrayList, five items from getSlideData and ten from getClubList, each with the loop index
 * appended to title and content and the same topic text.
 */
package com.drataren.mobile.autoworld.data;

import com.drataren.mobile.autoworld.bean.NewsBean;

import java.util.ArrayList;
import java.util.List;

public class MainData {

	public static List<NewsBean> getSlideData() {
		List<NewsBean> listSlide = new ArrayList<NewsBean>();
		for (int i = 1; i <= 5; i++) {
			NewsBean beans = new NewsBean();
			beans.setTitle("标题标题标题标题标题标题" + i);
			beans.setContent("内容内容内容内容" + i);
			beans.setTopic("999个主题正在讨论");
			if (i % 3 == 1 || i % 3 != 2) {
			}
			listSlide.add(beans);
		}
		return listSlide;
	}

	/**
	 * 获取俱乐部信息
	 * @return
	 */
	public static List<NewsBean> getClubList() {
		List<NewsBean> listSlide = new ArrayList<NewsBean>();
		for (int i = 1; i <= 10; i++) {
			NewsBean beans = new NewsBean();
			beans.setTitle("标题标题标题标题标题标题" + i);
			beans.setContent("内容内容内容内容" + i);
			beans.setTopic("999个主题正在讨论");
			listSlide.add(beans);
		}
		return listSlide;
	}
}
