/*
 * Converts dp to pixels, rounding half up: 3 dp at density 1.5 gives 5.
 */
package com.dtk.lib_base.ui;

import android.content.Context;

public class ViewUtils {

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
