/*
 * Converts dp to pixels with the system resources' display density, so no Context is needed. It
 * also reads the status bar height.
 */
package com.velrerix.shoppingguide.util.common;

import android.content.res.Resources;

/**
 * 屏幕尺寸换算（按系统屏幕密度）。
 */
public class DensityUtils {

    public static int dp2px(double dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example, 1
        // dp at density 2.75 gives 3.25, which becomes 3.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 24 dp when the platform dimension is not found, which gives identifier 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : dp2px(24);
    }

    /** 状态栏加 48dp 标题栏的高度 */
    public static int getTopBarHeight() {
        return getStatusBarHeight() + dp2px(48);
    }
}
