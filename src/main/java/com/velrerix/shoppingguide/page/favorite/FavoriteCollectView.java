/*
 * Hands each widget of the favorites page to CollectPresenterImpl, which wires clicks and toggles
 * visibility itself; the view side only supplies references.
 */
package com.velrerix.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 首页-收藏的视图：管理栏、失效/全选、删除、列表、加载与出错、未登录。
 */
public interface FavoriteCollectView {

    /**
     * Used as context for the layout manager, toasts, intents and request parameters.
     */
    Activity getHostActivity();

    LinearLayout getCollectManageLayout();

    TextView getCollectManageText();

    /**
     * Invalid group: CollectPresenterImpl takes clicks on the base layout and writes the selected
     * count and checked state.
     */
    LinearLayout getInvalidBaseLayout();

    LinearLayout getInvalidCheckboxLayout();

    CheckBox getInvalidCheckBox();

    TextView getInvalidRemindText();

    TextView getInvalidBracket1Text();

    TextView getInvalidNumText();

    TextView getInvalidBracket2Text();

    LinearLayout getAllBaseLayout();

    LinearLayout getAllCheckboxLayout();

    CheckBox getAllCheckBox();

    TextView getAllRemindText();

    TextView getAllBracket1Text();

    TextView getAllNumText();

    TextView getAllBracket2Text();

    LinearLayout getDeleteLayout();

    /**
     * CollectPresenterImpl reads a null here as the page being gone and then ignores late network
     * results.
     */
    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    LinearLayout getLoadingLayout();

    TextView getLoadingMessageText();

    LinearLayout getNotLoginLayout();
}
