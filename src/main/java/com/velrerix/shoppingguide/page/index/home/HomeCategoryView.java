/*
 * Gives HomeCategoryPresenterImpl what one category page needs. That covers the host activity, the
 * category id, the event route for the adapter, and the list with its grid layout manager. It also
 * covers pull-to-refresh, the sort bar whose order goes into each request, the error view with its
 * retry button, and the floating button parts for position, total and back-to-top.
 */
package com.velrerix.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velrerix.shoppingguide.ui.widget.GoodsListOrderByView;
import com.velrerix.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface HomeCategoryView {

    Activity getHostActivity();
    BetterRecyclerView getRecyclerView();
    String getCategoryId();
    String getPageStat();
    View getSnapTop();
    View getSnapBottom();
    SwipeToLoadLayout getRefreshLayout();
    GridLayoutManager getLayoutManager();
    LinearLayout getDragFloatView();
    RelativeLayout getFloatBtn();
    LinearLayout getFloatBtnNum();
    TextView getFloatNumCurrent();
    TextView getFloatNumTotal();
    LinearLayout getFloatBtnToTop();
    LinearLayout getErrorLayout();
    GoodsListOrderByView getOrderView();
    Button getErrorButton();
    FrameLayout getContentLayout();
}
