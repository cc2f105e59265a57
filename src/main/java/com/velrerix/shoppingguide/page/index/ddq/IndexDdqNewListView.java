/*
 * Lets the list presenter reach a list page's views and round data without depending on the
 * fragment class. IndexDdqNewListFragment implements it, serving some views from its own layout
 * and the floating-button, coordinator and app-bar views from IndexDdqNewFragment's statics.
 */
package com.velrerix.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velrerix.shoppingguide.model.RushBuyRoundBean;
import com.velrerix.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface IndexDdqNewListView {
    Button getErrorReloadButton();

    BetterRecyclerView getRecyclerView();

    RushBuyRoundBean getRushBuyRound();

    /**
     * IndexDdqNewListFragment returns null from getSubtitle, getHint and getFooterText, so callers
     * must accept null.
     */
    String getSubtitle();

    String getHint();

    String getFooterText();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyBaseLayout();

    RelativeLayout getFloatBtnLayout();
    LinearLayout getFloatBtnNum();
    LinearLayout getFloatBtnToTop();

    CoordinatorLayout getCoordinatorLayout();

    AppBarLayout getAppBarLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    Activity getHostActivity();
}
