/*
 * One round's goods list: set up the list, load its goods, track the scroll position.
 */
package com.velrerix.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqListPresenter {
    /** 列表最后一个可见条目的位置：悬浮按钮显示 位置/总数，滑过一屏后才显示 */
    void setCurrentPosition(int position);

    void initList();

    /** loadType: 70001 下拉刷新，70004 懒加载首次加载 */
    void loadGoodsList(int loadType);
}
