/*
 * Loads the rounds, then builds one indicator item and page each.
 */
package com.velrerix.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqPresenter {
    /** 加载场次，建立场次指示条与各场次的页面 */
    void loadData();
}
