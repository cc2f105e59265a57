/*
 * Extracts month and day from epoch milliseconds, using a new Calendar in the default time zone
 * and locale on each call.
 */
package com.velrerix.shoppingguide.util.date;

import java.util.Calendar;

/**
 * 时间（毫秒）的月、日，按本地时区。
 */
public class DateUtil {

    /** 1-12 */
    public static int getMonth(long timeMillis) {
        // Calendar.MONTH is zero-based, so January's 0 becomes 1.
        return calendar(timeMillis).get(Calendar.MONTH) + 1;
    }

    public static int getDay(long timeMillis) {
        return calendar(timeMillis).get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar calendar(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar;
    }
}
