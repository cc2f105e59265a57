/*
 * ViewPager whose intercept check catches IllegalArgumentException thrown by the base class and
 * reports no interception.
 */
package com.velrerix.shoppingguide.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 触摸事件出错时不崩溃的 ViewPager（多点触控等情况下系统可能抛出 IllegalArgumentException）。
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // false lets the event go on to the child views instead of starting a page drag.
            return false;
        }
    }
}
