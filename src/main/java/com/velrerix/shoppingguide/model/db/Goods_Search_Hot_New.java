package com.velrerix.shoppingguide.model.db;

/**
 * 搜索热词：assign 为 1 的是推荐词，显示在搜索框里。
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
