/*
 * Mutable hot word record; assign is a plain int, and nothing here checks it against 1.
 */
package com.velrerix.shoppingguide.model.db;

/**
 * 热搜词：assign 为 1 的是搜索框里推荐的词。
 */
public class Goods_Search_Hot_New {

    private int assign;
    private String name;

    public int getAssign() {
        return assign;
    }

    public void setAssign(int assign) {
        this.assign = assign;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
