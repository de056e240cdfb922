/*
 * Turns JSON response strings for club features into typed bean wrappers using Gson, one static
 * method per payload shape. Every method builds its own Gson and catches any exception after
 * printing its stack trace, so a malformed or null response yields null, or false for
 * reolveCreateClub, instead of an exception. Most single-object parsers log the parsed wrapper
 * after conversion, while the list parsers and reolveClubPrivilegeList log the raw JSON
 * beforehand. Callers must null-check the result and read the wrapper's error code themselves;
 * only reolveCreateClub turns that code into its return value. No state is kept between calls.
 */
package com.drataren.mobile.autoworld.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drataren.mobile.autoworld.bean.ApplyStoreSupport;
import com.drataren.mobile.autoworld.bean.ClubBean;
import com.drataren.mobile.autoworld.bean.ClubInfo;
import com.drataren.mobile.autoworld.bean.ClubMessage;
import com.drataren.mobile.autoworld.bean.ClubPhoto;
import com.drataren.mobile.autoworld.bean.ClubPrivilegeInfo;
import com.drataren.mobile.autoworld.bean.ClubPrivilegeStore;
import com.drataren.mobile.autoworld.bean.ClubStore;
import com.drataren.mobile.autoworld.bean.ClubSupport;
import com.drataren.mobile.autoworld.bean.DataTempClub;
import com.drataren.mobile.autoworld.bean.DataTempList;
import com.drataren.mobile.autoworld.bean.DataTemplant;
import com.drataren.mobile.autoworld.bean.FollowClub;
import com.drataren.mobile.autoworld.bean.LeaderInfo;
import com.drataren.mobile.autoworld.bean.OrderToSale;
import com.drataren.mobile.autoworld.bean.ProductPicDetail;
import com.drataren.mobile.autoworld.bean.StoreDetailPic;
import com.drataren.mobile.autoworld.bean.UserLogo;
import com.drataren.mobile.autoworld.constant.ErrorCode;
import com.drataren.mobile.autoworld.utils.LogUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 解析俱乐部部分
 */
public class ReolveClubUtils {

	/**
	 * 根据Json 解析出车友会管理员留言只有点赞
	 * @param context
	 * @return
	 */
	public static DataTempList<ClubMessage> reolveClubMessage (Context context, String jsonData) { //列表类型
		// Starts as null, so a parse that throws never assigns it and null is what the caller
		// receives.
		DataTempList<ClubMessage> list = null;
		try {
			// The raw text is logged before parsing, so it still reaches the log when Gson then
			// fails on it.
			LogUtil.e(jsonData);
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the full type DataTempList<ClubMessage> at
			// runtime; with a plain DataTempList.class the element type would be erased and Gson
			// would fill the list with generic maps instead of ClubMessage objects.
			Type type = new TypeToken<DataTempList<ClubMessage>>(){}.getType();
			list = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			// A JsonSyntaxException from malformed text lands here; it is only printed, and the
			// method falls through to return null.
			e.printStackTrace();
		}
		return list;
	}
	
	

	/**
	 * 根据Json 百家号信息
	 * @param context
	 * @return
	 */
	public static DataTemplant<ApplyStoreSupport> reolveApplyStoreSupport (Context context, String jsonData) {
		// Stays null for a null jsonData too, since Gson returns null rather than throwing for
		// that input.
		DataTemplant<ApplyStoreSupport> newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTemplant<ApplyStoreSupport>>() {
			}.getType();
			newsTemplant = gson.fromJson(jsonData, type);
			// Logs the converted wrapper through its string form, not the raw response text.
			LogUtil.i("newsTemplant=" + newsTemplant);
			if (null != newsTemplant && newsTemplant.getErrorcode() == ErrorCode.SUCCESS) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Reset so that a failure after fromJson has already returned, such as one in the
			// logging line, still hands back null rather than the parsed object.
			newsTemplant = null;
		}
		return newsTemplant;
	}
	
	/**
	 * 根据Json 解析为员工模板
	 * @param context
	 * @return
	 */
	public static DataTempClub reolveDataTempClub (Context context, String jsonData) {
		// DataTempClub is not generic, so the TypeToken here only restates the class; the
		// null-on-failure rule is the same as in the other parsers.
		DataTempClub newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTempClub>() {
			}.getType();
			newsTemplant = gson.fromJson(jsonData, type);
			LogUtil.i("newsTemplant=" + newsTemplant);
			if (null != newsTemplant && newsTemplant.getErrorcode() == ErrorCode.SUCCESS) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;
	}

	
	/**
	 * 支持百家号或取消支持
	 * @param context
	 * @return
	 */
	public static DataTemplant<ClubSupport> reolveClubSupport (Context context, String jsonData) {
		// Payload is a single ClubSupport inside the DataTemplant wrapper; the caller gets the
		// whole wrapper, error code included.
		DataTemplant<ClubSupport> newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTemplant<ClubSupport>>() {
			}.getType();
			newsTemplant = gson.fromJson(jsonData, type);
			LogUtil.i("newsTemplant=" + newsTemplant);
			if (null != newsTemplant && newsTemplant.getErrorcode() == ErrorCode.SUCCESS) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			// As in the other single-object parsers, nulling here covers a throw after the
			// assignment above.
			newsTemplant = null;
		}
		return newsTemplant;
	}
	
	/**
	 * 根据Json 返回是否创建车友会
	 * @param context
	 * @return
	 */
	public static boolean reolveCreateClub(Context context, String jsonData) {
		// Defaults to false, so a parse exception, a null wrapper or any error code other than
		// ErrorCode.SUCCESS all report that creation did not happen.
		boolean isSucess = false;
		DataTemplant<String> newsTemplant = null;
		try {
			Gson gson = new Gson();
			// The payload is typed as String because only the error code is read from this
			// response; the data field is never looked at.
			Type type = new TypeToken<DataTemplant<String>>() {
			}.getType();
			newsTemplant = gson.fromJson(jsonData, type);
			LogUtil.i("newsTemplant=" + newsTemplant);
			// Example: JSON whose errorcode equals ErrorCode.SUCCESS returns true; well-formed
			// JSON carrying any other code returns false, exactly like malformed JSON.
			if (null != newsTemplant && newsTemplant.getErrorcode() == ErrorCode.SUCCESS) {
				isSucess = true;
			}
		} catch (Exception e) {
			// The flag stays false here, so a response that cannot be parsed looks the same to the
			// caller as a server-side failure.
			e.printStackTrace();
		}
		return isSucess;
	}

	/**
	 * 获取车友会
	 * @param context
	 * @return
	 */
	public static DataTemplant<ClubBean> reolveGetClub (Context context, String jsonData) {
		// Single-club form of ClubBean; reolveClub parses the list form of the same bean.
		DataTemplant<ClubBean> newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTemplant<ClubBean>>() {
			}.getType();
			newsTemplant = gson.fromJson(jsonData, type);
			LogUtil.i("newsTemplant=" + newsTemplant);
			if (null != newsTemplant && newsTemplant.getErrorcode() == ErrorCode.SUCCESS) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;
	}

	/**
	 * 获取车友会
	 * @param context
	 * @return
	 */
	public static DataTemplant<ClubInfo> reolveGetClubInfo (Context context, String jsonData) {
		// Same pattern as reolveGetClub, but the payload is the richer ClubInfo bean.
		DataTemplant<ClubInfo> newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTemplant<ClubInfo>>() {
			}.getType();
			newsTemplant = gson.fromJson(jsonData, type);
			LogUtil.i("newsTemplant=" + newsTemplant);
			if (null != newsTemplant && newsTemplant.getErrorcode() == ErrorCode.SUCCESS) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;
	}
	
	/**
	 * 获取车友会用户的详细信息（星级客户）
	 * @param context
	 * @return
	 */
	public static DataTemplant<LeaderInfo> reolveStarUser (Context context, String jsonData) {
		// The payload bean is LeaderInfo even though the method is used for star users; Gson maps
		// fields purely by name.
		DataTemplant<LeaderInfo> newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTemplant<LeaderInfo>>() {
			}.getType();
			newsTemplant = gson.fromJson(jsonData, type);
			LogUtil.i("newsTemplant=" + newsTemplant);
			if (null != newsTemplant && newsTemplant.getErrorcode() == ErrorCode.SUCCESS) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;
	}
	
	/**
	 * 根据Json 解析列表
	 * @param context
	 * @return
	 */
	public static DataTempList<ClubBean> reolveClub (Context context, String jsonData) { //列表类型
		// List counterpart of reolveGetClub: the ClubBean items sit inside a DataTempList wrapper,
		// and a failure leaves null.
		DataTempList<ClubBean> list = null;
		try {
			LogUtil.e(jsonData);
			Gson gson = new Gson();
			Type type = new TypeToken<DataTempList<ClubBean>>(){}.getType();
			list = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 解析已关注俱乐部
	 * @param context
	 * @param jsonData
	 * @return
	 */
	public static DataTempList<FollowClub> reolveClubFollow(Context context, String jsonData) {
		// FollowClub items are built by Gson only because the TypeToken below carries the element
		// type.
		DataTempList<FollowClub> list = null;
		try {
			LogUtil.e(jsonData);
			Gson gson = new Gson();
			Type type = new TypeToken<DataTempList<FollowClub>>() {
			}.getType();
			list = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 解析车友会相册 
	 * @param context
	 * @param jsonData
	 * @return
	 */
	public static DataTempList<ClubPhoto> reolveClubPhoto(Context context, String jsonData) {
		// Photo list for a club; a throw leaves the initial null, so no reset is written in the
		// catch.
		DataTempList<ClubPhoto> list = null;
		try {
			LogUtil.e(jsonData);
			Gson gson = new Gson();
			Type type = new TypeToken<DataTempList<ClubPhoto>>(){}.getType();
			list = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 解析经销商相册 
	 * @param context
	 * @param jsonData
	 * @return
	 */
	public static DataTempList<StoreDetailPic> reolveStoreDetailPic(Context context, String jsonData) {
		// Same shape as reolveClubPhoto but with StoreDetailPic elements.
		DataTempList<StoreDetailPic> list = null;
		try {
			LogUtil.e(jsonData);
			Gson gson = new Gson();
			Type type = new TypeToken<DataTempList<StoreDetailPic>>(){}.getType();
			list = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 解析经销商/详情 下所有图片的地址
	 * @param context
	 * @param jsonData
	 * @return
	 */
	public static DataTempList<ProductPicDetail> reolveProductDetailPic(Context context, String jsonData){
		// ProductPicDetail elements inside a DataTempList; null is returned on any parse failure.
		DataTempList<ProductPicDetail> list = null;
		try {
			LogUtil.e(jsonData);
			Gson gson = new Gson();
			Type type = new TypeToken<DataTempList<ProductPicDetail>>(){}.getType();
			list = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 解析俱乐部成员的头像
	 * @param context
	 * @param jsonData
	 * @return
	 */
	public static DataTempList<UserLogo> reolveUserLogo(Context context, String jsonData){
		// UserLogo elements inside a DataTempList; the raw JSON is logged first as in the other
		// list parsers.
		DataTempList<UserLogo> list = null;
		try {
			LogUtil.e(jsonData);
			Gson gson = new Gson();
			Type type = new TypeToken<DataTempList<UserLogo>>(){}.getType();
			list = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 解析车友会已开特权列表　
	 * @param context
	 * @param jsonData
	 * @return
	 */
	public static DataTemplant<List<ClubPrivilegeInfo>> reolveClubPrivilegeList(Context context, String jsonData){
		// Unlike the DataTempList parsers, the payload here is a plain List inside a DataTemplant,
		// so the TypeToken has to spell out the nested List<ClubPrivilegeInfo> for Gson to build
		// ClubPrivilegeInfo elements.
		DataTemplant<List<ClubPrivilegeInfo>> newsTemplant = null;
		try {
			LogUtil.e(jsonData);
			Gson gson = new Gson();
			Type type = new TypeToken<DataTemplant<List<ClubPrivilegeInfo>>>() {
			}.getType();
			newsTemplant = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			// No reset is needed because the fromJson call is the only assignment, so a throw
			// leaves the initial null in place.
			e.printStackTrace();
		}
		return newsTemplant;
	}
	
	/**
	 * 解析订单　
	 * @param context
	 * @return
	 */
	public static DataTempList<OrderToSale> reolveOrder(Context context, String jsonData) {
		// OrderToSale elements inside a DataTempList; null on failure.
		DataTempList<OrderToSale> list = null;
		try {
			LogUtil.e(jsonData);
			Gson gson = new Gson();
			Type type = new TypeToken<DataTempList<OrderToSale>>(){}.getType();
			list = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 解析已开特权经销商列表　
	 * @param context
	 * @return
	 */
	public static DataTempList<ClubStore> reolveClubStoreList(Context context, String jsonData) {
		// ClubStore elements inside a DataTempList; null on failure.
		DataTempList<ClubStore> list = null;
		try {
			LogUtil.e(jsonData);
			Gson gson = new Gson();
			Type type = new TypeToken<DataTempList<ClubStore>>(){}.getType();
			list = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 解析车友会某个特权下已开特权的经销商列表　　
	 * @param context
	 * @return
	 */
	public static DataTempList<ClubPrivilegeStore> reolveClubPrivilegeStore(Context context, String jsonData) {
		// ClubPrivilegeStore elements inside a DataTempList, the last of the list parsers; null on
		// failure.
		DataTempList<ClubPrivilegeStore> list = null;
		try {
			LogUtil.e(jsonData);
			Gson gson = new Gson();
			Type type = new TypeToken<DataTempList<ClubPrivilegeStore>>(){}.getType();
			list = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}	
}
