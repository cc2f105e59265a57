package com.velrerix.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dtk.lib_base.ui.ViewUtils;

/**
 * 列表项之间的间隔：listType 为所在列表的编号（间隔不因列表而异），space 为每项下方的间隔（dp）。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(Context context, int listType, int space) {
        this.space = ViewUtils.dip2px(context, space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
