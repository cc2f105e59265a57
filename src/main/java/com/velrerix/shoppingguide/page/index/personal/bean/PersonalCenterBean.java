/*
 * Read-only user data for the personal center. The two estimates are strings, shown as given after
 * the ¥ sign.
 */
package com.velrerix.shoppingguide.page.index.personal.bean;

/**
 * 个人中心的用户数据：sign_today 为 1 表示今日已签到，sign_days 为连续签到天数。
 */
public class PersonalCenterBean {

    private String name;
    private int points;
    private int sign_today;
    private int sign_days;
    private String estimate_this_month;
    private String estimate_last_month;

    public String getName() {
        return name;
    }

    public int getPoints() {
        return points;
    }

    /**
     * Any value other than 1 counts as not signed today.
     */
    public boolean isSignedToday() {
        return sign_today == 1;
    }

    public int getSignDays() {
        return sign_days;
    }

    public String getEstimateThisMonth() {
        return estimate_this_month;
    }

    public String getEstimateLastMonth() {
        return estimate_last_month;
    }
}
