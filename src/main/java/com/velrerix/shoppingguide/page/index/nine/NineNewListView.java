/*
 * Contract NineNewListFragment fulfils for its presenter: the host activity and goods list; the
 * tab bean and stat key for requests and stats; the shared floating count and back-to-top views;
 * and the scroll, loading, error-reload and reload-button views that show load state.
 */
package com.velrerix.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v4.widget.NestedScrollView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velrerix.shoppingguide.page.index.nine.bean.NineNewTabBean;
import com.velrerix.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface NineNewListView {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    NineNewTabBean getTabBean();

    String getStatKey();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatNumLayout();

    LinearLayout getFloatToTopLayout();

    //    初始化加载控件
    NestedScrollView getScrollStatusView();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    Button getReloadButton();

}
