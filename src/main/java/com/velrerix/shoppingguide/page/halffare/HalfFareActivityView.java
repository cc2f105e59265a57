/*
 * Declares the accessors a half-fare host screen exposes: its tab bar, the pager beneath it, the
 * hosting base activity, and the containers and button around them, so other code can reach these
 * views through this one type.
 */
package com.velrerix.shoppingguide.page.halffare;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velrerix.shoppingguide.ui.activity.base.BaseFgActivity;
import com.velrerix.shoppingguide.ui.widget.HackyViewPager;
import com.velrerix.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface HalfFareActivityView {

    /**
     * 获取标签栏
     *
     * @return
     */
    CustomTabLayout getTabLayout();

    /**
     * 获取封装了ViewPager
     *
     * @return
     */
    HackyViewPager getViewPager();

    /**
     * 获取BaseActivity
     *
     * @return
     */
    BaseFgActivity getBaseActivity();

    LinearLayout getLeftContainer();

    LinearLayout getRightContainer();

    Button getActionButton();

    RelativeLayout getTopContainer();

}
