/*
 * Sets up the web column page and loads its address.
 */
package com.velrerix.shoppingguide.page.index.home.presenter;

public interface HomeWebColumnPresenter {

    //    网页加载的回调、出错重新加载
    void init();

    //    加载栏目的网页
    void loadWebPage();
}
