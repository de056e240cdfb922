/*
 * Handles JPush broadcasts. When a logged-in user opens a notification, it clears all
 * notifications and starts a message screen. For any broadcast with a JSON extra, it adds one to
 * the stored "sys" or "club" unread counter and copies the new value into ClubFragment's static
 * counts. A fragment registered through setClubIns is then asked to refresh. That fragment sits in
 * a static field, so every receiver instance shares it.
 */
package com.drataren.mobile.autoworld.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.drataren.mobile.autoworld.activity.ClubMessageActivity;
import com.drataren.mobile.autoworld.activity.SystemMessageActivity;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.fragment.ClubFragment;
import com.drataren.mobile.autoworld.utils.PreferencesUtils;

public class MyJPuchReceiver extends BroadcastReceiver {

	/**
	 * Stays null until setClubIns is called, and then initMessage runs after every broadcast, even
	 * ones that change no count.
	 */
	private static ClubFragment clubFragment;

	@Override
	public void onReceive(Context context, Intent intent) {

		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			JPushInterface.clearAllNotifications(context);
			if (App.getCurrentUser() != null) {

				// the opened intent replaces the incoming one, so its extras are read below
				if (App.getCurrentUser().getCreateClubCount() > 0) {
					// Users who created at least one club go to club messages; everyone else goes
					// to system messages.
					intent = new Intent(context, ClubMessageActivity.class);
				} else {
					intent = new Intent(context, SystemMessageActivity.class);
				}
				JPushInterface.clearAllNotifications(context);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
		}

		// After an opened notification with a logged-in user, intent is the new activity intent,
		// which carries no extras, so no count changes for that broadcast.
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Gson gson = new Gson();
			// A missing extra gives a null string, which Gson turns into null, so nothing is
			// counted.
			CountBean mCountBean = gson.fromJson(extra,CountBean.class);
			if (mCountBean != null) {
				// Any other type, including a missing one, counts as a club message.
				if ("sys".equals(mCountBean.getMessageType())) {
					int sysCount = PreferencesUtils.getIntPreferences(context, "sys");
					sysCount += 1;
					PreferencesUtils.setIntPreferences(context, "sys", sysCount);
					ClubFragment.systemMessageCount = PreferencesUtils.getIntPreferences(context, "sys");
				} else {
					int clubCount = PreferencesUtils.getIntPreferences(context, "club");
					clubCount += 1;
					PreferencesUtils.setIntPreferences(context, "club", clubCount);
					ClubFragment.clubMessageCount = PreferencesUtils.getIntPreferences(context, "club");
				}
			}
		}

		if (clubFragment != null){
			clubFragment.initMessage();
		}
	}

	public static void setClubIns(ClubFragment mClubFragment){
		clubFragment = mClubFragment;
	}

	class CountBean{
		private String messageType;

		public String getMessageType() {
			return messageType;
		}

		public void setMessageType(String messageType) {
			this.messageType = messageType;
		}
	}
}
