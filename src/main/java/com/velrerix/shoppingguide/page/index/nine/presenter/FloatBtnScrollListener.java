/*
 * Drives a floating button from one list's scroll events. onScrolled shows the button once the
 * first row has left the top and updates the position counter. onScrollStateChanged swaps the
 * counter for the to-top label when scrolling stops, and a click jumps the list back to row 0.
 * Each scroll re-claims the button's click, so when lists share the views, the last scrolled list
 * wins.
 */
package com.velrerix.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * 商品列表的悬浮按钮：滚离顶部后出现，滚动时显示“第几件/已加载件数”，停下时显示“回到顶部”，点击回到顶部。
 */
public class FloatBtnScrollListener extends RecyclerView.OnScrollListener implements View.OnClickListener {

    private final RecyclerView recycler;
    private final View button, num, toTop;
    private final TextView current, total;

    public FloatBtnScrollListener(RecyclerView recycler, View button, View num, View toTop, TextView current, TextView total) {
        this.recycler = recycler;
        this.button = button;
        this.num = num;
        this.toTop = toTop;
        this.current = current;
        this.total = total;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The layout manager must be a LinearLayoutManager or a subclass of it, or this cast
        // throws.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        button.setVisibility(manager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
        // 9.9 栏目的各分类共用一个按钮：归最近滚动的列表
        button.setOnClickListener(this);
        // Positions are 0-based, so a last visible index of 11 shows 12.
        current.setText(String.valueOf(manager.findLastVisibleItemPosition() + 1));
        total.setText(String.valueOf(recyclerView.getAdapter().getItemCount()));
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
        num.setVisibility(idle ? View.GONE : View.VISIBLE);
        toTop.setVisibility(idle ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        recycler.scrollToPosition(0);
        button.setVisibility(View.GONE);
    }
}
