package com.drataren.mobile.autoworld.utils;

import java.util.Calendar;
import java.util.Locale;

public class UserUtils {
	public static int getAgeByDate(String seletedDate){
		int age = 0;
		// Assumes the string starts with a 4-digit year. Input shorter than 4 characters throws
		// outside the try block.
		String yearStr = seletedDate.substring(0, 4);
		LogUtil.i("yearStr"+yearStr);
		Calendar now = Calendar.getInstance();
		int yearNow = now.get(Calendar.YEAR);
		try {
			// A birth year in the future, or a year that cannot be parsed, gives an age of 0. A
			// birthday ("MM-dd") still ahead this year counts one year less.
			if (yearNow - Integer.parseInt(yearStr) >= 0) {
				age = yearNow-Integer.parseInt(yearStr);
				if (age > 0 && seletedDate.length() >= 10 && seletedDate.substring(5, 10).compareTo(
						String.format(Locale.US, "%02d-%02d", now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH))) > 0)
					age--;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return age;
	}
}
