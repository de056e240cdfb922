/*
 * Implements press back twice to exit: the first back press shows a hint toast and records the
 * time, and a second press within two seconds finishes the activity.
 */
package com.drataren.mobile.autoworld.utils;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;

public class AnotherPressBackUtil {
    private static long waitTime = 2000;
    /**
     * Both methods and all activities share this value, and starting at 0 makes the first press
     * always show the toast. Example: presses at 10000 and 11500 ms are 1500 apart, under 2000, so
     * the second one finishes.
     */
    private static long touchTime = 0;

    public static void onKeyDown(Activity mContext, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - touchTime) >= waitTime) {
                Toast.makeText(mContext, "再按一次退出", (int)waitTime).show();
                touchTime = currentTime;
            } else {
                mContext.finish();
            }
        }
    }

    public static void onBackPressed(Activity mContext) {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - touchTime) >= waitTime) {
            Toast.makeText(mContext, "再按一次退出", (int)waitTime).show();
            touchTime = currentTime;
        } else {
            mContext.finish();
        }
    }
}
