/*
 * Feeds a pager with one CategoryLevel2Fg per first-level category, built from that category.
 * Because getItemPosition always returns POSITION_NONE, every existing page is destroyed and
 * rebuilt from the new list after updateData.
 */
package com.velrerix.shoppingguide.page.index.category.adapter;

import android.app.FragmentManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velrerix.shoppingguide.page.index.category.CategoryLevel2Fg;
import com.velrerix.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.velrerix.shoppingguide.page.index.category.widget.vertical.DummyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个一级分类一页，页内是它的二级分类。
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {

    /**
     * The constructor keeps the caller's list itself, while updateData stores a copy.
     */
    private List<CategoryLevel1> levelList;

    public CategoryLevel2FgAdapter(FragmentManager fm, ArrayList<CategoryLevel1> levelList, DummyViewPager viewPager, String pageName) {
        super(fm);
        this.levelList = levelList;
    }

    /** 换成新的分类，已有的页面重建 */
    public void updateData(List<CategoryLevel1> levelList) {
        // Copying means later changes to the caller's list cannot change getCount behind the
        // pager's back.
        this.levelList = new ArrayList<>(levelList);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryLevel2Fg.newInstance(levelList.get(position));
    }

    @Override
    public int getCount() {
        return levelList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager every page is gone on notifyDataSetChanged, which forces
        // recreation even when a page's position is unchanged.
        return POSITION_NONE;
    }
}
