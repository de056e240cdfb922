/*
 * Converts Chinese text to pinyin one char at a time through toPinyin, which asks pinyin4j for
 * lowercase, toneless readings with ü written as v. A character with no reading, such as a digit
 * or Latin letter, is copied as is.
 */
package com.drataren.mobile.autoworld.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音 (pinyin4j)；非汉字原样保留
 */
public class PinyinUtils {

	private static String[] toPinyin(char c) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		try {
			return PinyinHelper.toHanyuPinyinStringArray(c, format);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// An invalid format combination yields null, which both callers treat like a character
			// with no reading.
			return null;
		}
	}

	/**
	 * 全拼，小写，如 "宝马" → "baoma"
	 */
	public static String getPingYin(String src) {
		if (src == null)
			return "";
		StringBuilder sb = new StringBuilder();
		for (char c : src.toCharArray()) {
			String[] py = toPinyin(c);
			// Only the first of several readings is taken for a character with more than one.
			sb.append(py != null && py.length > 0 ? py[0] : String.valueOf(c));
		}
		return sb.toString();
	}

	/**
	 * 每个字的拼音首字母，大写，如 "宝马" → "BM"
	 */
	public static String converterToFirstSpell(String src) {
		if (src == null)
			return "";
		StringBuilder sb = new StringBuilder();
		for (char c : src.toCharArray()) {
			String[] py = toPinyin(c);
			sb.append(py != null && py.length > 0 ? py[0].charAt(0) : c);
		}
		// Upper-casing also covers the copied non-Chinese characters, e.g. "宝马x5" gives b, m, x, 5
		// and then "BMX5".
		return sb.toString().toUpperCase();
	}
}
