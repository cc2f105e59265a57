/*
 * Lays tabs from a TabAdapter in a scrollable vertical strip, and tapping a tab selects it.
 * selected holds the chosen index, and check marks exactly that tab as checked. setTabSelected
 * also notifies the listeners, and a tap on the already selected tab is reported as a reselect.
 * setTabAdapter selects tab 0 without notifying anyone.
 */
package com.velrerix.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖排的标签栏，可滚动；标签由 TabAdapter 提供，点击即选中。
 */
public class VerticalTabLayout extends ScrollView {

    public interface TabAdapter {
        int getCount();

        CheckableTabItemView getTab(int position);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(CheckableTabItemView tab, int position);

        void onTabReselected(CheckableTabItemView tab, int position);
    }

    /**
     * A ScrollView takes a single direct child, so the tabs go into this inner vertical layout.
     */
    private final LinearLayout tabs;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * Applies only to tabs added after it is set, so setTabHeight must come before setTabAdapter.
     */
    private int tabHeight = LayoutParams.WRAP_CONTENT;
    /**
     * Starts at 0 and is set back to 0 by each setTabAdapter.
     */
    private int selected;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.VERTICAL);
        addView(tabs, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setTabHeight(int height) {
        tabHeight = height;
    }

    /** 换上新的标签，选中第一个（不通知） */
    public void setTabAdapter(TabAdapter adapter) {
        // Old tabs are removed but listeners are kept across adapters.
        tabs.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            CheckableTabItemView tab = adapter.getTab(i);
            tab.setOnClickListener(v -> setTabSelected(position));
            tabs.addView(tab, LayoutParams.MATCH_PARENT, tabHeight);
        }
        // Uses check rather than setTabSelected, so no listener is called. With zero tabs it only
        // sets selected to 0.
        check(0);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void setTabSelected(int position) {
        // Out-of-range positions are ignored, which covers every position when there are no tabs.
        if (position < 0 || position >= tabs.getChildCount()) {
            return;
        }
        // Computed before check overwrites selected. Example: right after setTabAdapter, a tap on
        // tab 0 gives onTabReselected. A tap on tab 3 gives onTabSelected and sets selected to 3.
        boolean again = position == selected;
        check(position);
        CheckableTabItemView tab = (CheckableTabItemView) tabs.getChildAt(position);
        for (OnTabSelectedListener listener : listeners) {
            if (again) {
                listener.onTabReselected(tab, position);
            } else {
                listener.onTabSelected(tab, position);
            }
        }
    }

    private void check(int position) {
        selected = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((CheckableTabItemView) tabs.getChildAt(i)).setChecked(i == position);
        }
    }
}
