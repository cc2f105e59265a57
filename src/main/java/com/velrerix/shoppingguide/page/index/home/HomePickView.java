/*
 * Exposes the views HomePickPresenter works on. The presenter uses the host activity, and the list
 * behind getRecyclerViewTarget, which receives the goods adapter. It also uses the pull-to-refresh
 * layout, whose parent must hold the network error view, and the drag float view and position
 * number. getRecyclerView returns a list only as a plain View, so the typed getter is the one an
 * adapter is set on.
 */
package com.velrerix.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/** 首页精选页；背景、悬浮按钮等视图是首页（IndexHomeNewFragment）共用的 */
public interface HomePickView {

    Activity getHostActivity();
    LinearLayout getTabBar();
    View getBacBanner();
    View getBacNor();
    View getPickFixationBase1();
    View getPickFixationBase2();
    View getPickBackgroundView();
    View getRecyclerView();
    View getSnapTop();
    View getSnapBottom();
    RecyclerView getRecyclerViewTarget();
    SwipeToLoadLayout getSwipeToLoadLayout();
    boolean isCategoryOpen();
    LinearLayout getDragFloatView();
    RelativeLayout getFloatBtn();
    LinearLayout getFloatBtnNum();
    TextView getFloatNumCurrent();
    TextView getFloatNumTotal();
    LinearLayout getFloatBtnToTop();
    RelativeLayout getFindTitleLayout();
    TextView getFindTitleText();
    View getFindTitleLine();
    RelativeLayout getPickedTitleLayout();
    TextView getPickedTitleText();
    View getPickedTitleLine();
    StaggeredGridLayoutManager getLayoutManager();
}
