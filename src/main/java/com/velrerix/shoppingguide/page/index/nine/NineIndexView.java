/*
 * Contract for the index page's view. It hands a caller the host activity and fragment manager,
 * the pull-to-refresh layout and list, the app bar, the tab indicator container, the tab layout
 * and pager, and the retry button with its loading and error-reload layouts.
 */
package com.velrerix.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velrerix.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface NineIndexView {

    Activity getHostActivity();

    FragmentManager getHostFragmentManager();

//    拉动
    SwipeToLoadLayout getSwipeLayout();

    RecyclerView getRecyclerView();

    AppBarLayout getAppBarLayout();

    FrameLayout getIndicatorBase();

    CustomTabLayout getTabLayout();

    ViewPager getViewPager();

    Button getRetryButton();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorReloadLayout();

}
