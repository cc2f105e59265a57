/*
 * A ViewPager that adds only the two-argument constructor used for inflation from XML.
 */
package com.velrerix.shoppingguide.page.index.category.widget.vertical;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 二级分类页的容器：页面只随一级分类标签切换。
 */
public class DummyViewPager extends ViewPager {

    public DummyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
