/*
 * Parses JSON responses for store and privilege data into typed wrappers with Gson, following the
 * same pattern as the club parsers: a fresh Gson per call, a TypeToken carrying the generic
 * wrapper type, and null returned when parsing throws or the input is null. Single objects come
 * back as DataTemplant, store lists either as DataTempList or as a DataTemplant holding a List,
 * and index privilege changes as DataList. None of the methods act on the error code, so callers
 * must check for null and then read the wrapper's code.
 */
package com.drataren.mobile.autoworld.data;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drataren.mobile.autoworld.bean.DataList;
import com.drataren.mobile.autoworld.bean.DataTempList;
import com.drataren.mobile.autoworld.bean.DataTemplant;
import com.drataren.mobile.autoworld.bean.IndexPrilege;
import com.drataren.mobile.autoworld.bean.PrilegeInfo;
import com.drataren.mobile.autoworld.bean.Store;
import com.drataren.mobile.autoworld.bean.StoreDetailMessage;
import com.drataren.mobile.autoworld.constant.ErrorCode;
import com.drataren.mobile.autoworld.utils.LogUtil;

import java.lang.reflect.Type;
import java.util.List;

public class ReolveStoreUtils {

	/**
	 * 根据Json 解析结果
	 * 
	 * @param context
	 * @return
	 */
	public static DataTemplant<Store> reolveStoreBean(Context context,
			String jsonData) {
		DataTemplant<Store> newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTemplant<Store>>() {
			}.getType();
			newsTemplant = gson.fromJson(jsonData, type);
			LogUtil.i("newsTemplant=" + newsTemplant);
			if (null != newsTemplant
					&& newsTemplant.getErrorcode() == ErrorCode.SUCCESS) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Cleared so that a throw after fromJson has returned, for instance while logging,
			// does not hand back the parsed object.
			newsTemplant = null;
		}
		return newsTemplant;
	}
	
	/***
	 * 根据Json 解析所有的车友会特权信息(包括已开的)
	 * @param context
	 * @param jsonData
	 * @return
	 */
	public static DataTemplant<PrilegeInfo> reolveStorePrilege(Context context,
			String jsonData) {
		DataTemplant<PrilegeInfo> newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTemplant<PrilegeInfo>>() {
			}.getType();
			newsTemplant = gson.fromJson(jsonData, type);
			LogUtil.i("newsTemplant=" + newsTemplant);
			if (null != newsTemplant
					&& newsTemplant.getErrorcode() == ErrorCode.SUCCESS) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;
	}
	
	/**
	 * 根据Json 解析首页特权的变化
	 * @param context
	 * @return
	 */
	public static DataList<IndexPrilege> reolveIndexPrilege(Context context,
			String jsonData) {
		// The only parser here that uses the DataList wrapper, and the only one that writes no log
		// line before or after parsing.
		DataList<IndexPrilege>  newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataList<IndexPrilege>>() {
			}.getType();
			newsTemplant = gson.fromJson(jsonData, type);
			if (null != newsTemplant
					&& newsTemplant.getErrorcode() == ErrorCode.SUCCESS) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;
	}

	/**
	 * 解析出经销商包括最新动态（最新消息/最新案例）
	 * 
	 * @param context
	 * @return
	 */
	public static DataTemplant<List<Store>> reolveStoreWallList(Context context,
			String jsonData) {
		DataTemplant<List<Store>> newsTemplant = null;
		try {
			Gson gson = new Gson();
			// The Store list is nested inside a DataTemplant, so the element type must appear
			// inside the TypeToken or Gson would produce generic maps instead of Store objects.
			Type type = new TypeToken<DataTemplant<List<Store>>>() {
			}.getType();
			newsTemplant = gson.fromJson(jsonData, type);
			LogUtil.i("newsTemplant=" + newsTemplant);
			if (null != newsTemplant
					&& newsTemplant.getErrorcode() == ErrorCode.SUCCESS) {
			}
		} catch (Exception e) {
			// Besides the stack trace, a fixed message goes to the Android log under tag TAG, so
			// failures of this parser can be filtered for.
			Log.e("TAG", "解析失败了");
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;
	}

	/**
	 * 根据Json 解析列表
	 * 
	 * @param context
	 * @return
	 */
	public static DataTempList<Store> reolveStoreList(Context context,
			String jsonData) { // 列表类型
		// Plain list form of Store; the raw JSON is logged before parsing, and a throw leaves
		// null.
		DataTempList<Store> list = null;
		try {
			LogUtil.e(jsonData);
			Gson gson = new Gson();
			Type type = new TypeToken<DataTempList<Store>>() {
			}.getType();
			list = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 解析经销商留言列表，包括留言下的点赞
	 * 
	 * @param context
	 * @return
	 */
	public static DataTempList<StoreDetailMessage> reolveStoreMessage(
			Context context, String jsonData) {
		DataTempList<StoreDetailMessage> list = null;
		try {
			LogUtil.e(jsonData);
			Gson gson = new Gson();
			// StoreDetailMessage items inside a DataTempList; as with the other list parsers, the
			// catch leaves the initial null to be returned.
			Type type = new TypeToken<DataTempList<StoreDetailMessage>>() {
			}.getType();
			list = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
