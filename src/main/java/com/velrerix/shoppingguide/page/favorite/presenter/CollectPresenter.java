/*
 * init must precede loadCollectData, since CollectPresenterImpl builds its adapter there.
 */
package com.velrerix.shoppingguide.page.favorite.presenter;

public interface CollectPresenter {

    /** 列表、管理栏、出错与未登录视图的初始化 */
    void init();

    /** 加载收藏：70002 首次加载（显示加载框），70001 下拉刷新 */
    void loadCollectData(int type);
}
