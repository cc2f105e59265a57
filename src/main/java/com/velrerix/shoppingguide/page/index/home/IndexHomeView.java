/*
 * Exposes the home views IndexHomePresenter updates: the recommended search word text, the signed
 * and not-signed blocks, the tab pager and tab layout, and the category grid. It also exposes the
 * error base that holds its reload button and the floating ad's base, close area and image.
 * getHostFragment supplies the child fragment manager for the tab pages.
 */
package com.velrerix.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dtk.lib_view.imageview.SuperDraweeView;
import com.velrerix.shoppingguide.ui.widget.HackyViewPager;
import com.velrerix.shoppingguide.ui.widget.MyGridView;
import com.velrerix.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface IndexHomeView {

    TextView getRecommendTextView();
    RelativeLayout getSignBase();
    LinearLayout getNotSignBase();
    LinearLayout getSignLinear();
    Activity getHostActivity();
    Fragment getHostFragment();
    View getPlaceholderView();
    View getMsgPointView();
    LinearLayout getStrategyBaseView();
    LinearLayout getStrategyBtn();
    HackyViewPager getViewPager();
    CustomTabLayout getTabLayout();
    MyGridView getCategoryGrid();
    LinearLayout getErrorReloadBase();
    LinearLayout getFloatBase();
    LinearLayout getFloatCloseBase();
    SuperDraweeView getFloatContent();
}
