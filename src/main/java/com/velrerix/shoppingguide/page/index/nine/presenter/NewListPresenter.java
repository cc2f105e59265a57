/*
 * setPage chooses which page a non-refresh requestGoods call fetches.
 */
package com.velrerix.shoppingguide.page.index.nine.presenter;

public interface NewListPresenter {

    void setPage(int page);

    //    建列表
    void init();

    //    加载第一页：70004 首次显示，70001 下拉刷新
    void requestGoods(int type);
}
