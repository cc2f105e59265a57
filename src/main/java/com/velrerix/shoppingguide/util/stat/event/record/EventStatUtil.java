package com.velrerix.shoppingguide.util.stat.event.record;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

/**
 * 事件统计，发送到统计服务的替身（Android 日志）；统计路由由上级路由与本级名称拼成。
 */
public class EventStatUtil {

    private static final String TAG = "stat-event";

    public static void recordEvent(Context context, String action, String label, String position, String mode,
                                   Map<String, String> extra) {
        Log.i(TAG, action + "|" + label + "|" + position + "|" + mode + "|" + extra);
    }

    /** root 为 true 或没有上级时，路由只有本级 */
    public static String buildStatKey(boolean root, String parent, String leaf) {
        return root || TextUtils.isEmpty(parent) ? leaf : parent + "/" + leaf;
    }
}
