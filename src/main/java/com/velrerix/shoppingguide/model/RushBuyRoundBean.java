/*
 * Read-only round record; id, display time and status all stay strings, with no parsing here.
 */
package com.velrerix.shoppingguide.model;

import java.io.Serializable;

/**
 * 抢购的一个场次：id、显示的时间（如 "10:00"）与状态。
 */
public class RushBuyRoundBean implements Serializable {

    private String id;
    private String round_show;
    private String status;

    public String getId() {
        return id;
    }

    public String getRound_show() {
        return round_show;
    }

    public String getStatus() {
        return status;
    }
}
