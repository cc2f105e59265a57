package com.velrerix.shoppingguide.page.mrbj.presenter;

/**
 * One goods page per round. prepare runs once, then loadData fetches by type.
 */
public interface HalfFarePresenter {

    /** 列表的适配器、点击与重新加载 */
    void prepare();

    /** 加载第一页：70001 下拉刷新，70004 页面首次显示（骨架屏） */
    void loadData(int type);

    /** 页面成为当前页时，position 为列表的位置 */
    void setCurrentPosition(int position);
}
