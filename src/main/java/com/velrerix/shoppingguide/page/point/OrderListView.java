/*
 * Contract an order-list page fulfils for its presenter: its host activity, the list and its
 * layout manager, the tab and source, the pull-refresh layout, and the loading and error-reload
 * views.
 */
package com.velrerix.shoppingguide.page.point;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velrerix.shoppingguide.page.point.bean.OrderTabBean;
import com.velrerix.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * 订单列表页（每个订单标签一页）
 */
public interface OrderListView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    /**
     * The presenter sends this tab's state as the order filter.
     */
    OrderTabBean getTabBean();

    String getTabName();

    String getPageFrom();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    LinearLayout getLoadingView();

    LinearLayout getErrorReloadView();

    Button getErrorReloadButton();
}
