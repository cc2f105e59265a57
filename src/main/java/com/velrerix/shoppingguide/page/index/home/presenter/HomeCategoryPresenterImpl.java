/*
 * initAdapter must run before any load, because onGoods and onFail use the adapter. Every request
 * goes through IndexHomePresenter.get with the category id, the sort bar's current order, a page
 * number and the adapter's page size. The type travels with the request, so the reply can tell a
 * first page from a next page. Reaching the end of the list requests adapter.nextPage() as
 * LOAD_MORE; a changed order or a retry tap reloads page 1.
 */
package com.velrerix.shoppingguide.page.index.home.presenter;

import android.view.View;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.velrerix.shoppingguide.network.ApiService;
import com.velrerix.shoppingguide.page.index.home.HomeCategoryView;
import com.velrerix.shoppingguide.page.index.nine.adapter.NineGoodsListAdapter;
import com.velrerix.shoppingguide.page.index.nine.presenter.FloatBtnScrollListener;
import com.velrerix.shoppingguide.ui.widget.recycler.BetterRecyclerView;

import java.util.List;

/**
 * 首页一个分类的商品：两列，按排序栏选中的顺序，一页一页加载。
 */
public class HomeCategoryPresenterImpl implements HomeCategoryPresenter {

    /**
     * Zero marks a next-page request; any other type, such as 70001 or 70002, means page 1.
     */
    private static final int LOAD_MORE = 0;
    private final HomeCategoryView view;
    private NineGoodsListAdapter adapter;

    public HomeCategoryPresenterImpl(HomeCategoryView view) {
        this.view = view;
    }

    @Override
    public void setPageNum(int pageNum) {
        view.getFloatNumCurrent().setText(pageNum + "");
    }

    @Override
    public void initLayout() {
        // Changing the sort order reloads from page 1 with type 70002.
        view.getOrderView().setOnOrderChange(() -> loadGoodsList(70002));
        view.getErrorButton().setOnClickListener(v -> loadGoodsList(70002));
    }

    @Override
    public void initAdapter() {
        BetterRecyclerView list = view.getRecyclerView();
        adapter = IndexHomePresenter.goodsAdapter(view.getHostActivity(), view.getPageStat());
        // Load-more asks for the page the adapter reports as next, tagged LOAD_MORE.
        adapter.setOnLoadMoreListener(() -> request(LOAD_MORE, adapter.nextPage()), list);
        list.setAdapter(adapter);
        list.addOnScrollListener(new FloatBtnScrollListener(list, view.getFloatBtn(), view.getFloatBtnNum(),
                view.getFloatBtnToTop(), view.getFloatNumCurrent(), view.getFloatNumTotal()));
    }

    @Override
    public void loadGoodsList(int type) {
        request(type, 1);
    }

    private void request(final int type, int page) {
        // The order is read when the request is built, so a load-more after an order change
        // already uses the new order.
        IndexHomePresenter.get(view.getHostActivity(), ApiService::getHomeGoods, result -> onGoods(type, result), e -> onFail(type),
                "home/category_goods", "cate_id", view.getCategoryId(), "sort", view.getOrderView().getOrder(),
                "page", "" + page, "page_size", "" + NineGoodsListAdapter.PAGE_SIZE);
    }

    private void onGoods(int type, BaseResult<List<NormGoodsBean>> result) {
        // A non-zero status or null data is handled exactly like a network error for this type.
        if (result.getStatus() != 0 || result.getData() == null) {
            onFail(type);
            return;
        }
        view.getErrorLayout().setVisibility(View.GONE);
        // The flag is true for first-page loads and false for LOAD_MORE.
        adapter.addPage(result.getData(), type != LOAD_MORE);
        view.getRefreshLayout().setRefreshing(false);
    }

    private void onFail(int type) {
        // A failed next page only tells the adapter; the refresh and error views are left alone.
        if (type == LOAD_MORE) {
            adapter.loadMoreFail();
            return;
        }
        view.getRefreshLayout().setRefreshing(false);
        // The error view shows only when nothing is loaded; a failed refresh over existing goods
        // keeps them on screen.
        view.getErrorLayout().setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
