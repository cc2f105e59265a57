package com.velrerix.shoppingguide.page.index.nine.presenter;

/**
 * 集合页商品列表（NineGatherGoodsListActivity、NineGatherSnapGoodsListActivity 共用）。
 */
public interface GatherSnapPresenter {

    //    建列表
    void init();

    //    加载第一页：70002 首次打开，70001 下拉刷新
    void requestGoods(int type);
}
