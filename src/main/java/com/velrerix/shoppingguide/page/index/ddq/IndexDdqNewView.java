/*
 * Lets the host presenter reach the loading and error panels, tab indicator, pager and child
 * fragment manager. IndexDdqNewFragment implements it, and the bound views it returns are null
 * after onDestroyView unbinds them.
 */
package com.velrerix.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velrerix.shoppingguide.ui.widget.HackyViewPager;
import com.velrerix.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqNewView {
    LinearLayout getLoadingLayout();
    LinearLayout getErrorReloadLayout();
    Button getErrorReloadButton();
    Activity getHostActivity();
    FragmentManager getHostFragmentManager();
    RelativeLayout getTabBarContainer();
    RecyclerIndicatorView getRecyclerIndicator();
    HackyViewPager getViewPager();
}
