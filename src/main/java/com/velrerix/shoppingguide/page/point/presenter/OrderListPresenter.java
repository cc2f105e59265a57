package com.velrerix.shoppingguide.page.point.presenter;

/**
 * loadData() wires the retry button once. loadData(int) fetches page one.
 */
public interface OrderListPresenter {

    /** 页面准备：接上"重新加载" */
    void loadData();

    /** 取第一页：70001 下拉刷新，70002 重新加载，70004 标签页首次显示 */
    void loadData(int type);
}
