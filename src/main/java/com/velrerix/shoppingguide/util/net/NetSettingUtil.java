/*
 * Opens the system wireless settings screen, using the given activity only to start it.
 */
package com.velrerix.shoppingguide.util.net;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

public class NetSettingUtil {

    /** 打开系统的网络设置 */
    public static void openNetSetting(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
