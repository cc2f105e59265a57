/*
 * Loads one category's goods for the view's tab, page by page. init builds the list, adapter,
 * floating button and retry. requestGoods can also run first, borrowing or building the adapter.
 * First loads fetch the page set by setPage and pull refresh fetches page 1, both replacing the
 * list, while load-more appends adapter.nextPage(). Results come back on the main thread.
 */
package com.velrerix.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app700166.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_net.params.ParamsUtil;
import com.velrerix.shoppingguide.network.MapiClient;
import com.velrerix.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.velrerix.shoppingguide.page.index.nine.NineNewListView;
import com.velrerix.shoppingguide.page.index.nine.adapter.NineGoodsListAdapter;
import com.velrerix.shoppingguide.ui.widget.recycler.BetterRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 9.9 一个分类的商品，一页一页加载。
 */
public class NewListPresenterImpl implements NewListPresenter {

    private static final String URL = "http://mapi.shopguide.example/";
    private static final int LOAD_MORE = 0;
    private final NineNewListView view;
    private NineGoodsListAdapter adapter;
    /**
     * Stays 1 unless setPage changes it. Pull refresh ignores it.
     */
    private int page = 1;

    public NewListPresenterImpl(NineNewListView view) {
        this.view = view;
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void init() {
        BetterRecyclerView recycler = view.getRecyclerView();
        recycler.setLayoutManager(new LinearLayoutManager(view.getHostActivity()));
        adapter = new NineGoodsListAdapter(view.getHostActivity(), view.getStatKey());
        // The next page comes from the count already held: 18 items ask for page 4.
        adapter.setOnLoadMoreListener(() -> request(LOAD_MORE, adapter.nextPage()), recycler);
        recycler.setAdapter(adapter);
        LinearLayout num = view.getFloatNumLayout();
        // The counter views sit inside the number layout, so they are looked up there.
        recycler.addOnScrollListener(new FloatBtnScrollListener(recycler, view.getFloatBtnLayout(), num,
                view.getFloatToTopLayout(), num.findViewById(R.id.tv_float_btn_num_current),
                num.findViewById(R.id.tv_float_btn_num_total)));
        // Retry loads as a first display, showing the loading state.
        view.getReloadButton().setOnClickListener(v -> requestGoods(70004));
    }

    @Override
    public void requestGoods(int type) {
        if (adapter == null) {
            // 下拉刷新时新建的 presenter 接着用页面已有的列表
            adapter = (NineGoodsListAdapter) view.getRecyclerView().getAdapter();
            // If the list has no adapter either, init builds one so that the callbacks below have
            // an adapter.
            if (adapter == null) {
                init();
            }
        }
        if (type != 70001) {
            showStatus(true);
        }
        // After setPage(3), a 70004 load asks for page 3. A 70001 load always asks for page 1.
        request(type, type == 70001 ? 1 : page);
    }

    private void request(final int type, int pageNo) {
        Map<String, String> params = new HashMap<>();
        params.put("r", "nine/goods");
        params.put("tab_id", "" + view.getTabBean().getId());
        params.put("page", "" + pageNo);
        params.put("page_size", "" + NineGoodsListAdapter.PAGE_SIZE);
        MapiClient.getApi(URL).getNineGoods(ParamsUtil.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onGoods(type, result), e -> onFail(type));
    }

    private void onGoods(int type, BaseResult<List<NormGoodsBean>> result) {
        if (result.getStatus() != 0 || result.getData() == null) {
            onFail(type);
            return;
        }
        // Success hides the loading and error overlay.
        view.getScrollStatusView().setVisibility(View.GONE);
        adapter.addPage(result.getData(), type != LOAD_MORE);
        // Only a pull refresh stops the swipe layout, which is a static field shared by every
        // category page.
        if (type == 70001) {
            IndexNineNewFragment.swipeToLoadLayout.setRefreshing(false);
        }
    }

    private void onFail(int type) {
        if (type == LOAD_MORE) {
            adapter.loadMoreFail();
            return;
        }
        if (type == 70001) {
            IndexNineNewFragment.swipeToLoadLayout.setRefreshing(false);
        }
        // With items on screen, a failure keeps them and shows no error.
        if (adapter.getData().isEmpty()) {
            showStatus(false);
        }
    }

    //    加载中，或加载失败（可重试）
    private void showStatus(boolean loading) {
        // The overlay shows either loading or the retry layout, never both.
        view.getScrollStatusView().setVisibility(View.VISIBLE);
        view.getLoadingLayout().setVisibility(loading ? View.VISIBLE : View.GONE);
        view.getErrorReloadLayout().setVisibility(loading ? View.GONE : View.VISIBLE);
    }
}
