package com.velrerix.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/** 首页精选页；HomeTop* 是首页共用的背景、悬浮按钮等视图 */
public interface HomePickView {

    Activity getHostActivity();
    LinearLayout getTabBar();
    View getHomeTopView1();
    View getHomeTopView2();
    View getHomeTopView3();
    View getHomeTopView4();
    View getPickBackgroundView();
    View getRecyclerView();
    View getHomeTopView5();
    View getHomeTopView6();
    RecyclerView getRecyclerViewTarget();
    SwipeToLoadLayout getSwipeToLoadLayout();
    boolean isHomeTopShown();
    LinearLayout getHomeTopLayout1();
    RelativeLayout getHomeTopLayout2();
    LinearLayout getHomeTopLayout3();
    TextView getHomeTopText1();
    TextView getHomeTopText2();
    LinearLayout getHomeTopLayout4();
    RelativeLayout getFindTitleLayout();
    TextView getFindTitleText();
    View getFindTitleLine();
    RelativeLayout getPickedTitleLayout();
    TextView getPickedTitleText();
    View getPickedTitleLine();
    StaggeredGridLayoutManager getLayoutManager();
}
