/*
 * Turns JSON response strings from the server into typed bean objects with Gson, one static method
 * per response shape. Every method follows the same path: it builds a Gson, captures the full
 * generic target type in a TypeToken, calls fromJson, and returns the result, or null when parsing
 * throws. Only the login and verification-code parsers touch shared state. On a success error code
 * they copy the session id into the static NetUtils.sissionID, and login also hands the user to
 * App.setUser. The class holds no state of its own, and only the login parser passes its Context
 * argument on.
 */
package com.drataren.mobile.autoworld.data;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.app.CharSeries;
import com.drataren.mobile.autoworld.bean.ActivitiesBean;
import com.drataren.mobile.autoworld.bean.ApplyClubMessage;
import com.drataren.mobile.autoworld.bean.CarSeries;
import com.drataren.mobile.autoworld.bean.CitySelect;
import com.drataren.mobile.autoworld.bean.DataTempList;
import com.drataren.mobile.autoworld.bean.DataTempMain;
import com.drataren.mobile.autoworld.bean.DataTempSearch;
import com.drataren.mobile.autoworld.bean.DataTempStore;
import com.drataren.mobile.autoworld.bean.DataTemplant;
import com.drataren.mobile.autoworld.bean.DisountBean;
import com.drataren.mobile.autoworld.bean.HuoDongBean;
import com.drataren.mobile.autoworld.bean.IdentifyingCode;
import com.drataren.mobile.autoworld.bean.LuckPrivlege;
import com.drataren.mobile.autoworld.bean.MessageBean;
import com.drataren.mobile.autoworld.bean.NewStore;
import com.drataren.mobile.autoworld.bean.ProductBean;
import com.drataren.mobile.autoworld.bean.Store;
import com.drataren.mobile.autoworld.bean.StoreOrderList;
import com.drataren.mobile.autoworld.bean.StoreServiceBean;
import com.drataren.mobile.autoworld.bean.TicketsBean;
import com.drataren.mobile.autoworld.bean.UserBean;
import com.drataren.mobile.autoworld.bean.UserLogo;
import com.drataren.mobile.autoworld.bean.UserMessage;
import com.drataren.mobile.autoworld.bean.UserOther;
import com.drataren.mobile.autoworld.constant.ErrorCode;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.net.NetUtils;
import com.drataren.mobile.autoworld.version.Version;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 
 * 解析服务器数据
 */
public class ReolveUtils {

	// 判断错误码
	public static DataTemplant<Object> reolveErrorCode(Context mContext,
			String response) {

		DataTemplant<Object> newsTemplant = null;
		try {
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the generic argument at runtime. With a plain
			// DataTemplant.class the argument would be erased, and Gson could not know the
			// intended type of the data field.
			Type type = new TypeToken<DataTemplant<Object>>() {
			}.getType();
			// Gson returns null when response is null, and malformed JSON throws into the catch
			// below, so callers must check for null before reading the error code.
			newsTemplant = gson.fromJson(response, type);
			LogUtil.i("newsTemplant=" + newsTemplant);
			if (newsTemplant != null) {
				if (newsTemplant.getErrorcode() == ErrorCode.SUCCESS) {

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including one raised by the log call after a successful parse, yields
			// null, so the caller gets a single failure signal.
			newsTemplant = null;
		}
		return newsTemplant;

	}

	/**
	 * Expects the response to be a bare JSON array, not an envelope with an error code. For
	 * example, a top-level array of two objects yields a two-element list, while a top-level
	 * object makes fromJson throw, and the method then returns null.
	 */
	public static List<CharSeries> reolveCarCharacter(Context mContext,
			String response) {

		List<CharSeries> newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<List<CharSeries>>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);
			LogUtil.i("newsTemplant=" + newsTemplant);
		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;

	}

	public static List<CarSeries> reolveCarSeries(Context mContext,
			String response) {

		// Same bare-array contract as the character list above, with CarSeries elements, so an
		// enveloped response also ends up as null here.
		List<CarSeries> newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<List<CarSeries>>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);
			LogUtil.i("newsTemplant=" + newsTemplant);
		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;

	}

	// 字符
	public static DataTemplant<String> reolveString(Context mContext,
			String response) {

		DataTemplant<String> newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTemplant<Object>>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);
			LogUtil.i("newsTemplant=" + newsTemplant);
			if (newsTemplant != null) {
				if (newsTemplant.getErrorcode() == ErrorCode.SUCCESS) {

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;

	}

	// 首页解析
	public static DataTempMain reolveMain(Context mContext, String response) {

		// DataTempMain is parsed as the whole response instead of being wrapped in DataTemplant,
		// so its own getErrorcode is the value callers compare against ErrorCode.SUCCESS.
		DataTempMain newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTempMain>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);
			LogUtil.i("newsTemplant=" + newsTemplant);
			if (newsTemplant != null) {
				if (newsTemplant.getErrorcode() == ErrorCode.SUCCESS) {

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;

	}

	// 搜索结果
	public static DataTempSearch reolveSearch(Context mContext, String response) {
		// Search results use their own top-level type, like the home page parser, and follow the
		// same null-on-failure rule.
		DataTempSearch newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTempSearch>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);
			LogUtil.i("newsTemplant=" + newsTemplant);
			if (newsTemplant != null) {
				if (newsTemplant.getErrorcode() == ErrorCode.SUCCESS) {

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;

	}

	public static NewStore reolveMainStore(Context mContext,
			String response) {

		// Nothing runs after fromJson here, so a thrown exception leaves the variable at its
		// initial null. The method therefore still returns null on failure without a reset in the
		// catch.
		NewStore newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<NewStore>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return newsTemplant;

	}
	
	public static DataTempStore reolveHandlerStore(Context mContext,
			String response) {

		// Like the store parser above, it has no logging and no reset, and relies on the initial
		// null to report a failed parse.
		DataTempStore newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTempStore>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return newsTemplant;

	}

	public static DataTemplant<UserBean> reolveUserLogin(Context mContext,
			String response) {

		// Login is the only parser with two side effects, and both happen only when the error code
		// equals ErrorCode.SUCCESS.
		DataTemplant<UserBean> newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTemplant<UserBean>>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);
			LogUtil.i("newsTemplant=" + newsTemplant);
			if (newsTemplant != null) {
				if (newsTemplant.getErrorcode() == ErrorCode.SUCCESS) {

					// Writes the server session id into a static field shared across the app. A
					// failed login leaves whatever id was stored before.
					NetUtils.sissionID = newsTemplant.getSessionid();
					// The step order matters: if App.setUser throws, the catch turns the whole
					// result into null even though the session id above was already replaced.
					App.setUser(newsTemplant.getData(), mContext);

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;

	}

	// 用户
	public static DataTemplant<UserBean> reolveUser(Context mContext,
			String response) {

		// Uses the same envelope type as login but has no side effects, so parsing a user profile
		// never changes the session id or the stored user.
		DataTemplant<UserBean> newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTemplant<UserBean>>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);
			LogUtil.i("newsTemplant=" + newsTemplant);
			if (newsTemplant != null) {
				if (newsTemplant.getErrorcode() == ErrorCode.SUCCESS) {

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;

	}

	public static DataTemplant<Version> reolveVersion(Context mContext,
			String response) {

		// The Version payload sits inside the standard envelope, so the caller reads the error
		// code first and then getData for the version fields.
		DataTemplant<Version> newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTemplant<Version>>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);
			LogUtil.i("newsTemplant=" + newsTemplant);
			if (newsTemplant != null) {
				if (newsTemplant.getErrorcode() == ErrorCode.SUCCESS) {

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;

	}

	// 其他人用户
	public static DataTemplant<UserOther> reolveOtherUser(Context mContext,
			String response) {

		// Another user's data uses UserOther, not UserBean, so nothing here is passed to
		// App.setUser.
		DataTemplant<UserOther> newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTemplant<UserOther>>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);
			LogUtil.i("newsTemplant=" + newsTemplant);
			if (newsTemplant != null) {
				if (newsTemplant.getErrorcode() == ErrorCode.SUCCESS) {

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;

	}

	// 验证码
	public static DataTemplant<IdentifyingCode> reolveIdentifyingCode(
			Context mContext, String response) {

		// The verification-code response shares the envelope, and on success it is the second
		// place that updates the session id.
		DataTemplant<IdentifyingCode> newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTemplant<IdentifyingCode>>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);
			LogUtil.i("newsTemplant=" + newsTemplant);
			if (newsTemplant != null) {
				if (newsTemplant.getErrorcode() == ErrorCode.SUCCESS) {
					// Both this parser and the login parser write NetUtils.sissionID, so whichever
					// of them succeeds last leaves its id there.
					NetUtils.sissionID = newsTemplant.getSessionid();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;

	}

	// 活动
	public static DataTemplant<HuoDongBean> reolveHuoDong(Context mContext,
			String response) {

		// Returns the envelope unchecked, and the error code is left for the caller to test.
		DataTemplant<HuoDongBean> newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTemplant<HuoDongBean>>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);
			LogUtil.i("newsTemplant=" + newsTemplant);

		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;

	}

	// 消息
	public static DataTempList<UserMessage> reolveMyMessage(Context mContext,
			String response) {

		DataTempList<UserMessage> newsTemplant = null;
		try {
			// The raw response is logged at error level before parsing, so it is written out even
			// when the parse later fails.
			LogUtil.e(response);
			Gson gson = new Gson();
			Type type = new TypeToken<DataTempList<UserMessage>>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);

		} catch (Exception e) {
			e.printStackTrace();

		}
		return newsTemplant;

	}

	// 俱乐部申请消息
	public static DataTempList<ApplyClubMessage> reolveClubMessageList(
			Context mContext, String response) {

		// Club application messages come back as a DataTempList, the list-shaped envelope, with
		// ApplyClubMessage items.
		DataTempList<ApplyClubMessage> newsTemplant = null;
		try {
			LogUtil.e(response);
			Gson gson = new Gson();
			Type type = new TypeToken<DataTempList<ApplyClubMessage>>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);

		} catch (Exception e) {
			e.printStackTrace();

		}
		return newsTemplant;

	}

	public static DataTempList<MessageBean> reolveSystemMessageList(Context mContext, String attachment) {
		// The input parameter is named attachment but is parsed exactly like a response string.
		// Unlike the neighbouring list parsers, this one does not log the raw text.
		DataTempList<MessageBean> newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTempList<MessageBean>>() {
			}.getType();
			newsTemplant = gson.fromJson(attachment, type);

		} catch (Exception e) {
			e.printStackTrace();

		}
		return newsTemplant;
	}

	// 俱乐部成员
	public static DataTempList<UserBean> reolveClubUser(Context mContext,
			String response) {

		// Club members reuse UserBean inside the list envelope, so each member has the same fields
		// as the logged-in user.
		DataTempList<UserBean> newsTemplant = null;
		try {
			LogUtil.e(response);
			Gson gson = new Gson();
			Type type = new TypeToken<DataTempList<UserBean>>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);

		} catch (Exception e) {
			e.printStackTrace();

		}
		return newsTemplant;

	}

	// logo
	public static DataTempList<UserLogo> reolveUserLogo(Context mContext,
			String response) {

		// Logs the raw text first, then parses a list envelope of UserLogo items. A failed parse
		// returns the initial null.
		DataTempList<UserLogo> newsTemplant = null;
		try {
			LogUtil.e(response);
			Gson gson = new Gson();
			Type type = new TypeToken<DataTempList<UserLogo>>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);

		} catch (Exception e) {
			e.printStackTrace();

		}
		return newsTemplant;

	}

	// 订单
	public static DataTemplant<StoreOrderList> reolveStoreOrderList(
			Context mContext, String response) {

		// Orders use the single-object envelope, DataTemplant, not DataTempList, so the order list
		// lives inside the StoreOrderList payload.
		DataTemplant<StoreOrderList> newsTemplant = null;
		try {
			LogUtil.e(response);
			Gson gson = new Gson();
			Type type = new TypeToken<DataTemplant<StoreOrderList>>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);

		} catch (Exception e) {
			e.printStackTrace();

		}
		return newsTemplant;

	}

	// 门店服务
	public static DataTempList<StoreServiceBean.ServiceList.ServiceInfo> reolveService(Context mContext,
			String response) {

		// The element type is the nested ServiceInfo class. The TypeToken must name the full
		// nesting path, or Gson would build generic maps instead.
		DataTempList<StoreServiceBean.ServiceList.ServiceInfo> newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTempList<StoreServiceBean.ServiceList.ServiceInfo>>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);
			LogUtil.i("newsTemplant=" + newsTemplant);

		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;
	}

	public static StoreServiceBean reolvenewService(Context mContext,
			String response) {

		// Parses the complete StoreServiceBean, outer fields included, unlike the neighbouring
		// methods that go straight to the nested ServiceInfo list.
		StoreServiceBean newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<StoreServiceBean>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);
			LogUtil.i("newsTemplant=" + newsTemplant);

		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;
	}

	public static DataTempList<StoreServiceBean.ServiceList.ServiceInfo> reolveNewService(Context mContext,
			String response) {

		// Parses into exactly the same type as reolveService, so both give equal results for the
		// same input.
		DataTempList<StoreServiceBean.ServiceList.ServiceInfo> newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTempList<StoreServiceBean.ServiceList.ServiceInfo>>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);
			LogUtil.i("newsTemplant=" + newsTemplant);

		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;
	}

	// 商品
	public static DataTemplant<ProductBean> reolveProduct(Context mContext,
			String response) {

		// A single product arrives in the standard envelope, and any parse failure returns null.
		DataTemplant<ProductBean> newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTemplant<ProductBean>>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);
			LogUtil.i("newsTemplant=" + newsTemplant);

		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;

	}

	public static DataTempList<Store> reolveSearchPro(Context mContext,
			String response) {

		// Despite the product-search role suggested by its neighbours, the list elements are
		// parsed as Store beans, so the JSON items must match Store's fields.
		DataTempList<Store> newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTempList<Store>>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);
			LogUtil.i("newsTemplant=" + newsTemplant);

		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;

	}

	public static DataTempList<TicketsBean> reolveTickets(Context mContext,
			String response) {

		// Ticket lists use the list envelope. The single-ticket form is parsed by reolveQRCode
		// below.
		DataTempList<TicketsBean> newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTempList<TicketsBean>>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);
			LogUtil.i("newsTemplant=" + newsTemplant);

		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;
	}

	public static DataTempList<CitySelect> reolveSelectCity(Context mContext,
			String response) {
		DataTempList<CitySelect> newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTempList<CitySelect>>() {
			}.getType();
			// A top-level value that does not match DataTempList, for example a bare array, throws
			// here and takes the catch path below.
			newsTemplant = gson.fromJson(response, type);
			LogUtil.i("newsTemplant=" + newsTemplant);

		} catch (Exception e) {
			// This is the only parser that writes a failure line through android.util.Log as well
			// as printing the stack trace.
			Log.i("解析城市", "解析失败");
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;
	}

	public static ActivitiesBean reolveListActivities(Context mContext,
			String response) {
		// ActivitiesBean is parsed as the whole response rather than inside an envelope, so any
		// error code must be a field of that bean.
		ActivitiesBean newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<ActivitiesBean>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);
			LogUtil.i("newsTemplant=" + newsTemplant);

		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;
	}

	public static DataTemplant<DisountBean.Disount> reolveDisount(Context mContext,
			String response) {
		// Targets the nested Disount class inside the envelope. The outer DisountBean is not what
		// gets returned.
		DataTemplant<DisountBean.Disount> newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTemplant<DisountBean.Disount>>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);
			LogUtil.i("newsTemplant=" + newsTemplant);

		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;

	}

	public static DataTemplant<TicketsBean> reolveQRCode(Context mContext,
			String response) {

		// Returns a single TicketsBean in the standard envelope, the counterpart of the ticket
		// list parser.
		DataTemplant<TicketsBean> newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTemplant<TicketsBean>>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);
			LogUtil.i("newsTemplant=" + newsTemplant);

		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;

	}

	public static DataTemplant<String> reolveQRCodeError(Context mContext,
			String response) {

		// Reads the same envelope with String data, for responses whose data field holds plain
		// text, such as an error message.
		DataTemplant<String> newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<DataTemplant<String>>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);
			LogUtil.i("newsTemplant=" + newsTemplant);

		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;

	}

	public static LuckPrivlege reolveLuck(Context mContext, String response) {

		// LuckPrivlege is parsed as the whole response, with no envelope, and any failure returns
		// null like the other parsers.
		LuckPrivlege newsTemplant = null;
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<LuckPrivlege>() {
			}.getType();
			newsTemplant = gson.fromJson(response, type);
			LogUtil.i("newsTemplant=" + newsTemplant);

		} catch (Exception e) {
			e.printStackTrace();
			newsTemplant = null;
		}
		return newsTemplant;

	}

}
