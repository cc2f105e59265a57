/*
 * Reports whether a user is logged in by checking for a non-empty token in the private user
 * preferences file.
 */
package com.velrerix.shoppingguide.util.common;

import android.content.Context;
import android.text.TextUtils;

public class LoginUtil {

    public static final String PREFS = "user";
    public static final String KEY_TOKEN = "token";

    /** 本地存有用户 token 即为已登录 */
    public static boolean isLogin(Context context) {
        // A missing key gives null, and both null and an empty string count as logged out.
        return !TextUtils.isEmpty(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, null));
    }
}
