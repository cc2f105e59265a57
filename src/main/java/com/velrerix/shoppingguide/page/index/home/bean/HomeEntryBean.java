/*
 * Read-only holder. IndexHomePresenter uses type to pick the page class, title as the tab text and
 * column key, and id as the page argument.
 */
package com.velrerix.shoppingguide.page.index.home.bean;

/**
 * 首页的一个入口：头部标签（type 1 精选页，2 分类页，3 网页栏目，url 为栏目地址）或悬浮广告（image、url）。
 */
public class HomeEntryBean {

    private int id;
    private String title;
    private int type;
    private String url;
    private String image;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }
}
