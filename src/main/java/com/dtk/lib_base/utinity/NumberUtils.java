package com.dtk.lib_base.utinity;

import java.math.BigDecimal;

/**
 * 价格等数字文本的解析与显示。
 */
public class NumberUtils {

    /** 不是数字时为 0 */
    public static double toDouble(String value) {
        try {
            // Null throws here and is caught too, so null gives 0.
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** 去掉多余的零：12.50 -> 12.5，10.00 -> 10 */
    public static String formatPrice(String price) {
        // valueOf keeps the short decimal form, so "0.1" stays 0.1.
        return BigDecimal.valueOf(toDouble(price)).stripTrailingZeros().toPlainString();
    }
}
