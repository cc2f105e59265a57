/*
 * Loads a gather page's goods page by page. init must run first: it reads the tag from the intent,
 * builds the list, adapter and floating button, and wires load-more and retry. requestGoods always
 * fetches page 1, and load-more fetches adapter.nextPage(). Both go through request, whose result
 * returns on the main thread to onGoods or onFail, keyed by the type given.
 */
package com.velrerix.shoppingguide.page.index.nine.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_net.params.ParamsUtil;
import com.velrerix.shoppingguide.network.MapiClient;
import com.velrerix.shoppingguide.page.index.nine.GatherSnapGoodsView;
import com.velrerix.shoppingguide.page.index.nine.adapter.NineGoodsListAdapter;
import com.velrerix.shoppingguide.util.stat.event.record.EventStatUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 集合页的商品：intent 的 intent_tag 指定哪个集合，一页一页加载。
 */
public class GatherSnapPresenterImpl implements GatherSnapPresenter {

    private static final String URL = "http://mapi.shopguide.example/";
    /**
     * Marks load-more calls, keeping them apart from the first-page types 70001 and 70002 in
     * onGoods and onFail.
     */
    private static final int LOAD_MORE = 0;
    private final GatherSnapGoodsView view;
    private NineGoodsListAdapter adapter;
    private String tag;

    public GatherSnapPresenterImpl(GatherSnapGoodsView view) {
        this.view = view;
    }

    @Override
    public void init() {
        Activity activity = view.getActivity();
        tag = activity.getIntent().getStringExtra("intent_tag");
        RecyclerView recycler = view.getRecyclerGoodsList();
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new NineGoodsListAdapter(activity, EventStatUtil.buildStatKey(false, "nine_gather", tag));
        // Each load-more asks for the page after the items already held.
        adapter.setOnLoadMoreListener(() -> request(LOAD_MORE, adapter.nextPage()), recycler);
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(new FloatBtnScrollListener(recycler, view.getRelativeFloatBtn(),
                view.getLinearFloatBtnNum(), view.getLinearFloatBtnToTop(), view.getTvFloatBtnNumCurrent(),
                view.getTvFloatBtnNumTotal()));
        // Retry reloads as a first open, so the loading layout shows.
        view.getBtnErrorReload().setOnClickListener(v -> requestGoods(70002));
    }

    @Override
    public void requestGoods(int type) {
        // A pull refresh leaves the current list in place. Any other type hides the error layout
        // and shows loading.
        if (type != 70001) {
            showStatus(true, false);
        }
        request(type, 1);
    }

    private void request(final int type, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("r", "nine/gather");
        params.put("tag", "" + tag);
        params.put("page", "" + page);
        params.put("page_size", "" + NineGoodsListAdapter.PAGE_SIZE);
        MapiClient.getApi(URL).getGatherGoods(ParamsUtil.buildParams(params, view.getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onGoods(type, result), e -> onFail(type));
    }

    private void onGoods(int type, BaseResult<List<NormGoodsBean>> result) {
        // A nonzero status or missing data counts as a failure.
        if (result.getStatus() != 0 || result.getData() == null) {
            onFail(type);
            return;
        }
        showStatus(false, false);
        // Any type other than LOAD_MORE replaces the list instead of appending to it.
        adapter.addPage(result.getData(), type != LOAD_MORE);
        view.getSwipeToLoadLayout().setRefreshing(false);
    }

    private void onFail(int type) {
        // A failed load-more marks the footer as failed and keeps the loaded items.
        if (type == LOAD_MORE) {
            adapter.loadMoreFail();
            return;
        }
        view.getSwipeToLoadLayout().setRefreshing(false);
        // The error layout shows only when nothing is loaded, so a failed refresh keeps the old
        // list.
        showStatus(false, adapter.getData().isEmpty());
    }

    private void showStatus(boolean loading, boolean error) {
        view.getLinearLoading().setVisibility(loading ? View.VISIBLE : View.GONE);
        view.getLinearErrorReload().setVisibility(error ? View.VISIBLE : View.GONE);
    }
}
