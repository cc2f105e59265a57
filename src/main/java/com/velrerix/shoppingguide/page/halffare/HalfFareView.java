/*
 * Declares what a half-fare goods list page must expose to its presenter: the host activity, the
 * round being shown with its stat key, the recycler with its layout manager and refresh layout,
 * and the empty, error, skeleton, header, footer and bottom views.
 */
package com.velrerix.shoppingguide.page.halffare;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velrerix.shoppingguide.model.RushBuyRoundBean;
import com.velrerix.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface HalfFareView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    RushBuyRoundBean getRoundBean();

    String getRoundShow();

    String getStatKey();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyLayout();

    /**
     * In the list fragment the header, footer and bottom accessors return views from the host
     * activity, not from the page's own layout.
     */
    RelativeLayout getHeaderLayout();

    LinearLayout getFooterLayout();

    TextView getHeaderTitleView();

    TextView getHeaderSubtitleView();

    LinearLayout getBottomLayout();

    LinearLayout getNetErrorLayout();

    ConstraintLayout getSkeletonRoot();

    Button getNetErrorButton();

}
