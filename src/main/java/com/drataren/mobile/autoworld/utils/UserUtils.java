package com.drataren.mobile.autoworld.utils;

import java.util.Calendar;

public class UserUtils {
	public static int getAgeByDate(String seletedDate){
		int age = 0;
		// Assumes the string starts with a 4-digit year. Input shorter than 4 characters throws
		// outside the try block.
		String yearStr = seletedDate.substring(0, 4);
		LogUtil.i("yearStr"+yearStr);
		int yearNow = Calendar.getInstance().get(Calendar.YEAR);
		try {
			// A birth year in the future, or a year that cannot be parsed, gives an age of 0. Only
			// the year is compared, so the birthday is not considered.
			if (yearNow - Integer.parseInt(yearStr) >= 0) {
				age = yearNow-Integer.parseInt(yearStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return age;
	}
}
