/*
 * Supplies HomeWebColumnPresenterImpl with the host activity, the web view, and the page title
 * used to look up the column's address. It also supplies the loading view, the error view and the
 * retry button.
 */
package com.velrerix.shoppingguide.page.index.home;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velrerix.shoppingguide.page.index.home.view.ExtendedWebView;

public interface HomeWebColumnView {

    Activity getHostActivity();
    SwipeToLoadLayout getSwipeToLoadLayout();
    ExtendedWebView getWebView();
    String getPageTitle();
    LinearLayout getLinearLoading();
    LinearLayout getLinearErrorReload();
    Button getBtnErrorReload();
}
