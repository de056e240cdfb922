package com.drataren.mobile.autoworld.utils;

import android.text.TextUtils;

import com.drataren.mobile.autoworld.bean.Store;

import java.util.regex.Pattern;

public class CheckUtils {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 11 位大陆手机号
	 */
	public static boolean isMobile(String mobile) {
		return mobile != null && MOBILE.matcher(mobile.trim()).matches();
	}

	/**
	 * 用于查车标的车型名：有车系取车系，否则取车型
	 */
	public static String cutCarType(String carType, String carModel) {
		if (!TextUtils.isEmpty(carType))
			return carType;
		return carModel;
	}

	/**
	 * 价格去掉小数末尾的 0："12.00" → "12"，"12.50" → "12.5"
	 */
	public static String checkPrice(Store.ProductsEntity product) {
		String price = product == null ? null : product.getPrice();
		if (TextUtils.isEmpty(price))
			return "";
		price = price.trim();
		if (price.indexOf('.') >= 0) {
			price = price.replaceAll("0+$", "");
			if (price.endsWith("."))
				price = price.substring(0, price.length() - 1);
		}
		return price;
	}
}
