/*
 * Turns a JSON array string into a list of beans, parsing each element with Gson into the given
 * class.
 */
package com.drataren.mobile.autoworld.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {

	/**
	 * JSON 数组转为对象列表；json 为空或不是数组时返回空列表
	 */
	public static <T> List<T> parserJsonToArrayBeans(String json, Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		if (json == null || json.trim().length() == 0)
			return list;
		try {
			JsonElement root = JsonParser.parseString(json);
			if (!root.isJsonArray())
				return list;
			JsonArray array = root.getAsJsonArray();
			Gson gson = new Gson();
			for (JsonElement e : array) {
				list.add(gson.fromJson(e, clazz));
			}
		} catch (RuntimeException e) {
			LogUtil.e(e);
		}
		return list;
	}
}
