/*
 * Assigns each field of the activity's own class that carries InJectView the view that
 * findViewById returns for its id; superclass fields are not scanned.
 */
package com.drataren.mobile.autoworld.utils;

import android.app.Activity;

import java.lang.reflect.Field;

/**
 * 给带 @InJectView(id) 的字段赋值 findViewById(id)
 */
public class JectView {

	public static void initInjectView(Activity activity) {
		for (Field field : activity.getClass().getDeclaredFields()) {
			InJectView inject = field.getAnnotation(InJectView.class);
			// Fields whose value is -1 are left untouched.
			if (inject == null || inject.value() == -1)
				continue;
			try {
				field.setAccessible(true);
				field.set(activity, activity.findViewById(inject.value()));
			} catch (IllegalAccessException e) {
				LogUtil.e("inject " + field.getName() + ": " + e);
			}
		}
	}
}
