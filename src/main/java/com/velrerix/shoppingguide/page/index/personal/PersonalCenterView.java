/*
 * Declares what a personal-center presenter can ask of its screen: the host activity, the
 * fragment, and one accessor per page widget, from the user logo to the three tool grids. In
 * IndexPersonalCenterFragment each widget accessor returns a bound field, so results are null
 * outside the bound view's lifetime.
 */
package com.velrerix.shoppingguide.page.index.personal;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrerix.shoppingguide.ui.widget.MyGridView;
import com.dtk.lib_view.imageview.SuperDraweeView;

public interface PersonalCenterView {
    /**
     * The first two methods give a context and fragment handle; each remaining method returns
     * exactly one page widget.
     */
    Activity getHostActivity();
    Fragment getFragment();
    ImageView getUserLogo();
    TextView getLoginRegisterText();
    RelativeLayout getSignBase();
    TextView getSignRemindText();
    LinearLayout getSignInLayout();
    LinearLayout getNotSignRemindLayout();
    TextView getNotSignRemindText();
    LinearLayout getPointInfoLayout();
    LinearLayout getPointRulesLayout();
    TextView getPointNumText();
    LinearLayout getWithdrawLayout();
    LinearLayout getStoreLayout();
    TextView getEstimateLastMonthText();
    TextView getEstimateThisMonthText();
    LinearLayout getGoodsStatusLayout();
    LinearLayout getMyOrderLayout();
    LinearLayout getCollectLayout();
    LinearLayout getFootprintLayout();
    LinearLayout getConfigActLayout();
    SuperDraweeView getConfigActImage();
    LinearLayout getSkeletonRoot();
    LinearLayout getTkToolsBase();
    MyGridView getTkToolsGrid();
    LinearLayout getActivityBase();
    MyGridView getActivityGrid();
    LinearLayout getToolsBase();
    MyGridView getToolsGrid();

}
