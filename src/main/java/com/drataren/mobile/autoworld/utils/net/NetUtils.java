/*
 * Wraps a shared Volley queue for the app's HTTP calls and reports outcomes through
 * NewResponseListener. getJsonString drops null-valued or empty-keyed params and hands off to
 * getJsonByMethod, which sends the session cookie and then checks the server's error code before
 * calling back: success passes the raw body through, a not-logged-in code starts a background
 * re-login and resend, and an account error may open LoginActivity. getJsonByGetString is a bare
 * GET with no code checks. Requests are tagged by URL so cancleRequest can drop them.
 */
package com.drataren.mobile.autoworld.utils.net;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.drataren.mobile.autoworld.activity.LoginActivity;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.DataTemplant;
import com.drataren.mobile.autoworld.bean.UserBean;
import com.drataren.mobile.autoworld.constant.ErrorCode;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.MD5Utils;
import com.drataren.mobile.autoworld.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络工具类
 */

public class NetUtils {

	public static RequestQueue queue = null;// Volley请求队列
	/**
	 * Sent as the JSESSIONID cookie on getJsonByMethod requests when non-empty; the empty default
	 * means no Cookie header.
	 */
	public static String sissionID = "";// 用户SissionID
	static int count = 0 ;//请求次数计数
    /**
     * Returns true as soon as any listed network reports CONNECTED; a missing service, a null list
     * or no connected entry gives false.
     */
    public static boolean isNetworkAvailable(Activity activity){
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }else {
            // 获取网络连接管理的对象
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if (info == null) {
				return false;
			}else{
				for (int i = 0; i < info.length; i++) {
					System.out.println(i+"===状态==="+info[i].getState());
					System.out.println(i+"===类型==="+info[i].getTypeName());
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
        }
      return false;
    }
	/**************** 回调接口 ****************/
	public interface NewResponseListener {
		void onSuccessResponse(String response);

		void onErrorResponse(String error, boolean toast);
	}

	// POST请求获取数据
	public static void getJsonString(Context context, final String url, final Map<String, String> params, final NewResponseListener newResponseListener) {
		Map<String, String> newParams = new HashMap<>();
		// params must be non-null here, unlike getJsonByMethod, which maps null to an empty map.
		for (String key : params.keySet()) {
			String value = params.get(key);
			// Only null values and empty keys are dropped; an empty-string value is still sent,
			// e.g. {a:null, "":x, b:""} leaves just {b:""}.
			if(value == null || TextUtils.isEmpty(key)) {
				//如果value为空，就不将这个参数设置到请求body
				continue;
			}
			newParams.put(key,value);
		}
		getJsonByMethod(Request.Method.POST, context, url, newParams, newResponseListener);
	}

	// GET请求获取数据
	public static void getJsonByGetString(Context context, final String url, final NewResponseListener newResponseListener) {
		// Unlike getJsonByMethod, this GET sends no cookie, skips the error-code checks and hands
		// the raw body straight to the listener.
		StringRequest mRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				newResponseListener.onSuccessResponse(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				newResponseListener.onErrorResponse("获取信息失败", false);
			}
		});
		// Tagging by URL lets cancleRequest find this request later.
		mRequest.setTag(url);
		if (queue == null) {
			queue = Volley.newRequestQueue(context);
		}
		LogUtil.e("请求数=="+count);
		queue.add(mRequest);
	}

	/**
	 * 网络请求方式
	 * GET方式和POST两种
	 */
	public static void getJsonByMethod(int method, final Context context, final String url, final Map<String, String> params, final NewResponseListener newResponseListener) {

		Response.Listener<String> responseListener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				onSuccessHanler(response,url,params,newResponseListener);
			}


			/**
			 * 处理成功的响应
			 * @param response
			 */
			private void onSuccessHanler(String response, String url, Map<String, String> params, NewResponseListener newResponseListener) {
				// Every response is parsed for its error code first, and only that code decides
				// which listener path runs.
				DataTemplant<Object> errorData = ReolveUtils.reolveErrorCode(context, response);
				if(errorData.getErrorcode()== ErrorCode.SUCCESS.intValue()){//请求成功
					newResponseListener.onSuccessResponse(response);//不做任何处理，直接返回response
				}else if(errorData.getErrorcode()==ErrorCode.NO_LOGIN.intValue()){//用户未登录状态
					LogUtil.e("用户未登录:");
					UserBean user = App.getCurrentUser();
					if(user!=null){
						Log.e("TAG","用户未登录");
					Map<String, String> mUserparams = new HashMap<String, String>();
						//没有回掉,所以重试
						mUserparams.put("userName", user.getUserName());
						// The stored password preference is MD5-hashed here before it is sent as
						// the login parameter.
						mUserparams.put("password", MD5Utils.md5(PreferencesUtils.getPreferences(context, "password")));
						getJsonString(context, ConstantUrl.LOGIN, mUserparams,new NewResponseListener() {
							@Override
							public void onSuccessResponse(String response) {
								ReolveUtils.reolveUserLogin(context, response);
								// After login succeeds, the original request is resent through
								// getJsonString, so it goes as a POST whatever method was first
								// used; a resend that again gets NO_LOGIN repeats this cycle.
								getJsonString(context,url,params,newResponseListener);
							}

							@Override
							public void onErrorResponse(String error, boolean toast) {
								Log.e("TAG",error);
							}
						});
					}
					// Runs at once, before the re-login finishes, so a listener can see this error
					// and later a success from the resend.
					newResponseListener.onErrorResponse("用户未登录错误", false);//广播错误
				} else if (errorData.getErrorcode() == ErrorCode.ERROR_ACCOUNT_OR_PWD.intValue()) {//用户名密码错误or用户没有权限选择
					// On the login screen a credential error is only reported; elsewhere it is
					// reported and LoginActivity is started from the given Context.
					if (context instanceof  LoginActivity) {
						newResponseListener.onErrorResponse("用户名/密码错误 ", true);
					}else {
						newResponseListener.onErrorResponse("用户权限错误，请重新登录", true);
						Intent intent = new Intent(context,LoginActivity.class);
						context.startActivity(intent);
					}
				} else if (errorData.getErrorcode() == ErrorCode.ERROR_ALERT.intValue()) {
					newResponseListener.onErrorResponse(errorData.getMessage(), true);
				}else {
					newResponseListener.onErrorResponse(response, false);
				}

			}

		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.e(error);
				newResponseListener.onErrorResponse("获取信息失败", false);
			}
		};

		StringRequest request = new StringRequest(method, url, responseListener, errorListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> header = new HashMap<String, String>();
				//在请求的时候带上Cookie
				if (!TextUtils.isEmpty(sissionID)) {
					header.put("Cookie", "JSESSIONID=" + sissionID + "; Path=/; HttpOnly");
				}
				return header;
			}

			@Override
			protected Map<String, String> getParams() {
				// A null params map is sent as an empty form body.
				return params == null ? new HashMap<String, String>() : params;
			}

			@Override
			public RetryPolicy getRetryPolicy() {
				// 10,000 ms timeout, zero retries and a backoff multiplier of 2; with no retries
				// the multiplier never applies.
				return new DefaultRetryPolicy(1000*10,0,2);
			}
		};


		request.setTag(url);
		if (queue == null) {
			queue = Volley.newRequestQueue(context);
		}
		// Clears the whole shared cache, not just this URL's entry, before every request.
		queue.getCache().clear();
		LogUtil.e("请求数=="+count);
		queue.add(request);
	}

	/**
	 * 取消网络请求
	 * @param context 上下文
	 * @param url 取消的URL
	 */
	public static void cancleRequest(Context context,final String url){
		if (context != null && !TextUtils.isEmpty(url) && queue != null) {
			RequestQueue.RequestFilter filter = new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(Request<?> request) {
					// Matches only requests whose tag equals this URL, so every queued request
					// with that URL is cancelled and all others are kept.
					if (url.equals(request.getTag())) {
						LogUtil.e("cancleRequest:" + url);
						return true;
					}
					LogUtil.e("cancleAll:" + url);
					return false;
				}
			};
			queue.cancelAll(filter);
		}
	}

}
