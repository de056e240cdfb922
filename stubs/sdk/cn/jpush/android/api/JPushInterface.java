// Stand-in for JPush's JPushInterface: keeps what the app registers; no push connection is made.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	static Context context;
	static BasicPushNotificationBuilder defaultBuilder;
	static String alias;
	static TagAliasCallback aliasCallback;

	public static void init(Context context) {
		JPushInterface.context = context.getApplicationContext();
	}

	public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
		defaultBuilder = builder;
	}

	/**
	 * Keeps the alias and callback but never calls gotResult, whereas JPush reports the outcome
	 * through the callback.
	 */
	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		JPushInterface.alias = alias;
		aliasCallback = callback;
	}

	public static void clearAllNotifications(Context context) {
	}
}
