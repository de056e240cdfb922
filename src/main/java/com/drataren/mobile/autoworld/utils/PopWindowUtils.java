/*
 * Builds and shows PopupWindows anchored to positionView. The six-argument constructor supplies
 * what createPopWindow needs: the content view, width and context. The one-argument constructor
 * sets only the anchor, so it suits setPopupWindowDef and the show and dismiss helpers, which act
 * on the window passed in rather than the stored one.
 */
package com.drataren.mobile.autoworld.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopWindowUtils {

    private PopupWindow popupWindow;
    private View contentView;
    private int width;
    private int height;
    private View positionView;

    private Context context;

    public PopWindowUtils(PopupWindow popupWindow, View contentView, int height, int width, View positionView, Context context) {
        this.popupWindow = popupWindow;
        this.contentView = contentView;
        this.height = height;
        this.width = width;
        this.positionView = positionView;
        this.context = context;
    }

    public PopWindowUtils(View view) {
        this.positionView = view;
    }

    /**
     * Returns the window from the last create call, or the one given to the constructor, or null
     * if neither happened.
     */
    public PopupWindow getInstance() {
        return this.popupWindow;
    }

    public PopupWindow setPopupWindowDef(View view) {

        popupWindow = new PopupWindow();
        popupWindow.setHeight(0);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
//        可以响应返回键,如果没有以下两种设置,则按返回点击效果同点击PopWindow之外效果
        popupWindow.setOutsideTouchable(true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(view);
        return popupWindow;
    }

    public PopupWindow createPopWindow() {
        popupWindow = new PopupWindow(contentView,
                width, height, false);
        popupWindow.setTouchable(true);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕高度
        int screenHeight = wm.getDefaultDisplay().getHeight();
        // The height given to the constructor is replaced by a third of the screen height, e.g.
        // 640 px on a 1920 px screen.
        popupWindow.setHeight(screenHeight / 3);
        return popupWindow;
    }

    public void show(PopupWindow popupWindow) {
        // showAsDropDown places the window just below the anchor view.
        if (popupWindow != null)
            popupWindow.showAsDropDown(positionView);
    }

    public void showAsBottom(PopupWindow popupWindow) {
        if (popupWindow != null) {
            Log.e("TAG","notNull");
            // Pins the window to the bottom of the anchor's window, with no x or y offset.
            popupWindow.showAtLocation(positionView, Gravity.BOTTOM, 0, 0);
        }
        Log.e("TAG","IsNull");
    }

    public void dismiss(PopupWindow popupWindow) {
        if (popupWindow != null)
            popupWindow.dismiss();
    }
}
