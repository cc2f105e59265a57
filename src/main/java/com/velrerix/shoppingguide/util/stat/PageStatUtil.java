package com.velrerix.shoppingguide.util.stat;

import android.content.Context;
import android.util.Log;

/**
 * 页面浏览统计，记录到统计服务的替身（Android 日志）。
 */
public class PageStatUtil {

    private static final String TAG = "stat-page";

    public static void recordPage(Context context, String pageName) {
        Log.i(TAG, "page " + pageName);
    }

    public static void recordPageEvent(Context context, String index, String label, String name, String id) {
        Log.i(TAG, "page-event " + index + "|" + label + "|" + name + "|" + id);
    }
}
