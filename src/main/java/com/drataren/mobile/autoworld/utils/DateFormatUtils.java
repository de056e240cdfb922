/*
 * Formats timestamps for display: one method turns a "yyyy-MM-dd HH:mm:ss" string into a relative
 * label, and the other formats epoch milliseconds in that same pattern.
 */
package com.drataren.mobile.autoworld.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {

	/**
	 * 根据距今的时间长短返回不同的显示内容（刚刚、分钟前、小时前或具体时间）
	 * 
	 * @param dateString
	 * @return
	 */
	public String getDateString(String dateString) {
		if (TextUtils.isEmpty(dateString)) {
			return "";
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		Date newsDate;
		try {
			newsDate = sdf.parse(dateString);
			Date nowDate = new Date(System.currentTimeMillis());
			long betweenTime = nowDate.getTime() - newsDate.getTime();
			// Whole minutes, truncated: 90 s gives 1 and shows 刚刚, 150 min gives 2小时前, and 1440
			// min or more falls through to the full date. A future time gives a negative count and
			// also shows 刚刚.
			int minute = (int) (betweenTime / 1000 / 60);
			if (minute <= 1) {
				return "刚刚";
			} else if (minute < 60) {
				return String.valueOf(minute) + "分钟前";
			} else if (minute < 60 * 24) {
				return String.valueOf(minute / 60) + "小时前";
			} else {
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm", Locale.CHINA);
				return formatter.format(newsDate);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			// Text that cannot be parsed is returned unchanged.
			return dateString;
		}
	}
	
	public static String getDateString(long time) {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		Date curDate = new Date(time);
		return formatter.format(curDate);

	}
}
