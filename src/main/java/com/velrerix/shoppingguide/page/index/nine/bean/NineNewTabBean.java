/*
 * Category tab: the id feeds the tab_id parameter and push matching, and the title labels the
 * pager tab.
 */
package com.velrerix.shoppingguide.page.index.nine.bean;

import java.io.Serializable;

/**
 * 9.9 栏目的一个分类标签。
 */
public class NineNewTabBean implements Serializable {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
