/*
 * Fades a view in as the content scrolls, relative to the status bar plus title bar height from
 * DensityUtils.
 */
package com.velrerix.shoppingguide.util;

import android.content.Context;
import android.view.View;

import com.velrerix.shoppingguide.util.common.DensityUtils;

/**
 * 标题栏随滚动渐显：透明度为滚动距离 t 与顶栏高度之比，限于 0..1。
 */
public class ScrollAlphaHelper {

    public static void applyScrollAlpha(Context context, int t, int oldt, View view) {
        // For example, an offset of 150 against a 300 px top bar gives 0.5. Negative offsets clamp
        // to 0 and offsets past the bar to 1.
        float alpha = (float) t / DensityUtils.getTopBarHeight();
        view.setAlpha(Math.max(0f, Math.min(1f, alpha)));
    }
}
