package com.velrerix.shoppingguide.util.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.velrerix.shoppingguide.util.common.DensityUtils;

public class StatusBarUtil {

    /**
     * 沉浸式状态栏：状态栏透明，标题栏下移一个状态栏的高度；darkText 为 true 时状态栏文字为深色。
     */
    public static void setTitleBar(Activity activity, LinearLayout titleBar, boolean darkText) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags);
        titleBar.setPadding(titleBar.getPaddingLeft(), DensityUtils.getStatusBarHeight(),
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
