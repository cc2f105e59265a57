/*
 * Read-only navigation entry. NineNavigationAdapter shows its title and image, and
 * NineNewPresenter.openGather uses its tag and type to pick and fill the gather page.
 */
package com.velrerix.shoppingguide.page.index.nine.bean;

/**
 * 9.9 栏目顶部导航的一项：点击打开 tag 的集合页，type 为 2 时打开限时抢集合页。
 */
public class NineNavigationBean {

    private String title;
    private String image;
    private String tag;
    private int type;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }
}
