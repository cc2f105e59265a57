/*
 * Builds a new map on each call: common keys first, then the caller's params, so a caller key of
 * the same name wins. With a null context only platform and timestamp are set.
 */
package com.dtk.lib_net.params;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds the common parameters (app version, platform, timestamp, signed-in user's token) to a request.
 */
public class ParamsUtil {

    public static Map<String, String> buildParams(Map<String, String> params, Context context) {
        Map<String, String> all = new HashMap<>();
        all.put("platform", "android");
        // Unix time in whole seconds.
        all.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        if (context != null) {
            try {
                String version = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionName;
                // A missing or unreadable version name is sent as an empty string rather than left
                // out.
                all.put("version", version != null ? version : "");
            } catch (Exception e) {
                all.put("version", "");
            }
            String token = context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null);
            if (token != null && !token.isEmpty()) {
                all.put("token", token);
            }
        }
        if (params != null) {
            all.putAll(params);
        }
        return all;
    }
}
