/*
 * Drives one round's goods list. prepare wires the adapter, item clicks to goods detail, load-more
 * and the error button, so it must run before any load, because onLoaded uses the adapter.
 * loadData always fetches page 1, first inflating a skeleton on first show, while load-more
 * fetches page + 1. onLoaded handles every response on the main thread: it clears the skeleton,
 * stops the refresh spinner, and then either shows a failure or replaces or appends items. page
 * and noMore change only on success, and showRound reads them to fill the header, footer and
 * bottom views that all rounds share.
 */
package com.velrerix.shoppingguide.page.mrbj.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.dataoke.shoppingguide.app700166.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_net.params.ParamsUtil;
import com.velrerix.shoppingguide.model.RushBuyRoundBean;
import com.velrerix.shoppingguide.network.MapiClient;
import com.velrerix.shoppingguide.page.halffare.HalfFareView;
import com.velrerix.shoppingguide.page.mrbj.adapter.HalfFareGoodsAdapter;
import com.velrerix.shoppingguide.util.navigation.GoodsDetailNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HalfFarePresenterImpl implements HalfFarePresenter {

    /**
     * Also the end test: a page with fewer items than this, for example 7, means there are no more
     * pages.
     */
    private static final int PAGE_SIZE = 10;

    private final HalfFareView view;
    private HalfFareGoodsAdapter adapter;
    /**
     * Last page loaded successfully; load-more asks for page + 1, so a failed page is asked for
     * again with the same number.
     */
    private int page;
    /**
     * True when the last successful page was short; showRound shows the footer only then.
     */
    private boolean noMore;

    public HalfFarePresenterImpl(HalfFareView view) {
        this.view = view;
    }

    @Override
    public void prepare() {
        adapter = new HalfFareGoodsAdapter(new ArrayList<NormGoodsBean>());
        adapter.setOnItemClickListener((a, v, position) -> openGoods(adapter.getItem(position)));
        // Type 0 matches neither 70001 nor 70004, so load-more skips the skeleton and the refresh
        // handling.
        adapter.setOnLoadMoreListener(() -> request(page + 1, 0), view.getRecyclerView());   // 0：加载更多
        view.getRecyclerView().setAdapter(adapter);
        // Retry uses the first-show type, so the skeleton comes back while the list is empty.
        view.getNetErrorButton().setOnClickListener(v -> loadData(70004));
    }

    @Override
    public void loadData(int type) {
        // Inflates the skeleton only when the root is empty, so repeated first-show calls don't
        // stack copies.
        if (type == 70004 && view.getSkeletonRoot().getChildCount() == 0) {
            view.getNetErrorLayout().setVisibility(View.GONE);
            LayoutInflater.from(view.getHostActivity())
                .inflate(R.layout.layout_half_fare_skeleton, view.getSkeletonRoot(), true);
        }
        request(1, type);
    }

    /**
     * position is not used; the shared views are refilled from this round's own state.
     */
    @Override
    public void setCurrentPosition(int position) {
        // 本页成为当前页：公共的头部、尾部和底部换成本场的
        showRound();
    }

    private void request(final int pageNo, final int type) {
        Map<String, String> params = new HashMap<>();
        params.put("r", "halffare/goods");
        params.put("round_id", view.getRoundBean().getId());
        params.put("page", String.valueOf(pageNo));
        params.put("page_size", String.valueOf(PAGE_SIZE));
        MapiClient.getApi("http://mapi.shopguide.example/")
            .getHalfFareGoods(ParamsUtil.buildParams(params, view.getHostActivity()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> onLoaded(pageNo, type, result), error -> onLoaded(pageNo, type, null));
    }

    private void onLoaded(int pageNo, int type, BaseResult<List<NormGoodsBean>> result) {
        if (view.getRecyclerView() == null) {
            return;     // 页面已销毁
        }
        // The skeleton is removed on success and on failure, so it never stays behind the error
        // layout.
        view.getSkeletonRoot().removeAllViews();
        if (type == 70001) {
            view.getSwipeLayout().setRefreshing(false);
        }
        if (result == null || result.getStatus() != 0 || result.getData() == null) {
            // A later page keeps its items and marks load-more as failed. A failed page 1 with
            // items already shown, as in a refresh, only shows a toast. A failed page 1 with an
            // empty list shows the error layout and hides the empty layout.
            if (pageNo > 1) {
                adapter.loadMoreFail();
            } else if (adapter.getItemCount() > 0) {
                Toast.makeText(view.getHostActivity(), R.string.half_fare_net_error, Toast.LENGTH_SHORT).show();
            } else {
                view.getEmptyLayout().setVisibility(View.GONE);
                view.getNetErrorLayout().setVisibility(View.VISIBLE);
            }
        } else {
            List<NormGoodsBean> list = result.getData();
            page = pageNo;
            noMore = list.size() < PAGE_SIZE;
            if (pageNo == 1) {
                // Page 1 replaces the list (first show or refresh), and later pages append to it.
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }
            if (noMore) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            view.getNetErrorLayout().setVisibility(View.GONE);
            // The empty layout appears when page 1 succeeds with zero items.
            view.getEmptyLayout().setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
        // 公共视图只给当前显示的场次
        if (view.getRecyclerView().isShown()) {
            // A round that isn't shown fills the shared views later, through setCurrentPosition.
            showRound();
        }
    }

    private void showRound() {
        RushBuyRoundBean round = view.getRoundBean();
        // The adapter can still be null if this runs before prepare; that counts as having no
        // goods.
        boolean hasGoods = adapter != null && adapter.getItemCount() > 0;
        view.getHeaderTitleView().setText(
            view.getHostActivity().getString(R.string.half_fare_round_title, round.getRound_show()));
        view.getHeaderSubtitleView().setText(round.getStatus());
        // Example: 15 items with the last page short shows both footer and bottom; 0 items hides
        // both.
        view.getFooterLayout().setVisibility(hasGoods && noMore ? View.VISIBLE : View.GONE);
        view.getBottomLayout().setVisibility(hasGoods ? View.VISIBLE : View.GONE);
    }

    private void openGoods(NormGoodsBean goods) {
        GoodsDetailNavigator.startGoodsDetail(view.getHostActivity(), goods, view.getStatKey());
    }
}
