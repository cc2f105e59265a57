/*
 * Order search by order number, started from the page's button.
 */
package com.velrerix.shoppingguide.page.point.presenter;

public interface OrderSearchPresenter {

    /** 页面准备：点"查询"时按输入的订单号查询 */
    void loadData();
}
