/*
 * Read-only category; its id selects the list fetched through getSnapUpList.
 */
package com.dtk.lib_base.entity;

/**
 * 疯抢榜的一个分类。
 */
public class SnapUpCategoryEntityPhp {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
