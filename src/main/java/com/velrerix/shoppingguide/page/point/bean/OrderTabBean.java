/*
 * Serializable tab description: its label and the order state the list presenter sends as the
 * filter, with 0 meaning all.
 */
package com.velrerix.shoppingguide.page.point.bean;

import java.io.Serializable;

/**
 * 订单标签：名称和它列出的订单状态（0 为全部）
 */
public class OrderTabBean implements Serializable {

    private String tabName;
    private int state;

    /**
     * Leaves the name null and the state 0.
     */
    public OrderTabBean() {
    }

    public OrderTabBean(String tabName, int state) {
        this.tabName = tabName;
        this.state = state;
    }

    public String getTabName() {
        return tabName;
    }

    public int getState() {
        return state;
    }
}
