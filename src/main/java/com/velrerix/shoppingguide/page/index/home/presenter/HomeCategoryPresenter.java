package com.velrerix.shoppingguide.page.index.home.presenter;

/**
 * loadGoodsList always loads page 1; later pages come from the adapter's load-more.
 */
public interface HomeCategoryPresenter {

    //    悬浮按钮显示第几件
    void setPageNum(int pageNum);

    //    排序栏、出错重新加载、悬浮按钮
    void initLayout();

    //    建列表，滚到底加载下一页
    void initAdapter();

    //    加载第一页：70002 首次打开，70001 下拉刷新
    void loadGoodsList(int type);
}
