/*
 * Contract the order search page offers its presenter: the activity, the order-number input, the
 * search button, and the loading view with its message text.
 */
package com.velrerix.shoppingguide.page.point;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrerix.shoppingguide.ui.activity.base.BaseActivity;
import com.velrerix.shoppingguide.ui.widget.CleanableEditText;

/**
 * 订单查询页
 */
public interface OrderSearchView {

    BaseActivity getBaseActivity();

    CleanableEditText getSearchEditText();

    LinearLayout getSearchButtonLayout();

    LinearLayout getLoadingView();

    TextView getProgressMessage();
}
