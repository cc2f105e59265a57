/*
 * Converts the dp gap to pixels once, then gives each item half the gap on each side and the whole
 * gap below.
 */
package com.velrerix.shoppingguide.page.index.home.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dtk.lib_base.ui.ViewUtils;

/**
 * 精选页两列商品的间隔：space（dp）的一半在左右，整个在下方。
 */
public class HomePickSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public HomePickSpaceItemDecoration(Context context, int space) {
        this.space = ViewUtils.dip2px(context, space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 20 px, two neighbouring items sit 10 + 10 = 20 px apart, and each row has 20 px
        // below it.
        outRect.set(space / 2, 0, space / 2, space);
    }
}
