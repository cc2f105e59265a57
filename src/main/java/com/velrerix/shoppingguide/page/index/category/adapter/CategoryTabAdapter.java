/*
 * Supplies VerticalTabLayout with one TabItemView per first-level category, built from its name
 * and image. The list is held by reference, so getCount follows the caller's list, but tab views
 * are built only when the layout asks for them.
 */
package com.velrerix.shoppingguide.page.index.category.adapter;

import android.support.v4.app.FragmentActivity;

import com.velrerix.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.velrerix.shoppingguide.page.index.category.widget.verticaltablayout.CheckableTabItemView;
import com.velrerix.shoppingguide.page.index.category.widget.verticaltablayout.TabItemView;
import com.velrerix.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;

import java.util.List;

/**
 * 一级分类的竖排标签。
 */
public class CategoryTabAdapter implements VerticalTabLayout.TabAdapter {

    private final FragmentActivity activity;
    private final List<CategoryLevel1> levelList;

    public CategoryTabAdapter(FragmentActivity activity, List<CategoryLevel1> levelList) {
        this.activity = activity;
        this.levelList = levelList;
    }

    @Override
    public int getCount() {
        return levelList.size();
    }

    @Override
    public CheckableTabItemView getTab(int position) {
        // Builds a new view on each call. VerticalTabLayout calls this once per position in
        // setTabAdapter. An empty image gives a text-only tab.
        return new TabItemView(activity, levelList.get(position).getName(), levelList.get(position).getImage());
    }
}
