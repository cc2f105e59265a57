/*
 * Order record parsed by Gson, with the snake_case JSON keys mapped through SerializedName. The
 * state is stored as a number, and getStateName turns it into display text.
 */
package com.velrerix.shoppingguide.page.point.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 一笔订单：订单号、所买商品、付款金额和状态（1 已付款，2 已结算，3 已失效）
 */
public class OrderBean {

    private static final String[] STATE_NAMES = {"", "已付款", "已结算", "已失效"};

    @SerializedName("order_no")
    private String orderNo;
    private String title;
    private String image;
    @SerializedName("pay_price")
    private String payPrice;
    private int state;

    public String getOrderNo() {
        return orderNo;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public int getState() {
        return state;
    }

    public String getStateName() {
        // Only states 1 to 3 have names; 0, negative numbers and values past 3 give empty text,
        // for example state 4 gives "".
        return state > 0 && state < STATE_NAMES.length ? STATE_NAMES[state] : "";
    }
}
