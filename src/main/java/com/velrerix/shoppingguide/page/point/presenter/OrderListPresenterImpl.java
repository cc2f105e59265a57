/*
 * Loads one tab's orders page by page, filtered by the tab's state. loadData() only wires the
 * reload button, and loadData(type) requests page 1. show and fail run on the main thread. A
 * successful page 1 ends loading and shows the list, creating the adapter on the first success
 * with load-more wired to page + 1. Later pages are appended. A failed later page marks load-more
 * as failed, while a failed page 1 hides the list and shows the error view. A short page ends
 * load-more.
 */
package com.velrerix.shoppingguide.page.point.presenter;

import android.view.View;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.ParamsUtil;
import com.velrerix.shoppingguide.network.MapiClient;
import com.velrerix.shoppingguide.page.point.OrderListView;
import com.velrerix.shoppingguide.page.point.adapter.OrderListAdapter;
import com.velrerix.shoppingguide.page.point.bean.OrderBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** 按标签的状态分页取订单：第一页失败时显示错误页，列表滑到底取下一页 */
public class OrderListPresenterImpl implements OrderListPresenter {

    private static final String URL = "http://mapi.shopguide.example/";
    private static final int PAGE_SIZE = 10;

    private final OrderListView view;
    private OrderListAdapter adapter;
    /**
     * Last page loaded successfully; it starts at 1 and changes only in show.
     */
    private int page = 1;

    public OrderListPresenterImpl(OrderListView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload uses 70002, which also brings up the loading view.
                loadData(70002);
            }
        });
    }

    @Override
    public void loadData(int type) {
        // Pull-to-refresh already has its spinner, so only the other types hide the error view and
        // show the loading view.
        if (type != 70001) {
            view.getErrorReloadView().setVisibility(View.GONE);
            view.getLoadingView().setVisibility(View.VISIBLE);
        }
        request(1);
    }

    private void request(final int pageNo) {
        Map<String, String> params = new HashMap<>();
        params.put("r", "order/list");
        // A tab with state 0 asks for orders in all states.
        params.put("state", String.valueOf(view.getTabBean().getState()));
        params.put("page", String.valueOf(pageNo));
        params.put("page_size", String.valueOf(PAGE_SIZE));
        MapiClient.getApi(URL).getOrderList(ParamsUtil.buildParams(params, view.getHostActivity().getApplicationContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> show(pageNo, result), error -> fail(pageNo));
    }

    private void show(int pageNo, BaseResult<List<OrderBean>> result) {
        List<OrderBean> list = result.getData();
        // 页面已销毁
        if (view.getRecyclerView() == null) {
            return;
        }
        // A non-zero status or null data is handled exactly like a network failure.
        if (result.getStatus() != 0 || list == null) {
            fail(pageNo);
            return;
        }
        page = pageNo;
        if (pageNo > 1) {
            // Pages after 1 are only requested by load-more, which exists only once a page-1
            // success has created the adapter.
            adapter.addData(list);
        } else {
            endLoading();
            view.getSwipeLayout().setVisibility(View.VISIBLE);
            // Created on the first successful page 1, so after a failed first load it stays null
            // until a retry succeeds.
            if (adapter == null) {
                adapter = new OrderListAdapter(list);
                adapter.setOnLoadMoreListener(() -> request(page + 1), view.getRecyclerView());
                view.getRecyclerView().setAdapter(adapter);
            } else {
                adapter.setNewData(list);
            }
        }
        // For example, 10 items leaves load-more open and 7 ends it. An exact 10 followed by an
        // empty page 2 ends it then.
        if (list.size() < PAGE_SIZE) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    private void fail(int pageNo) {
        if (view.getRecyclerView() == null) {
            return;
        }
        if (pageNo > 1) {
            adapter.loadMoreFail();
            return;
        }
        endLoading();
        // Hiding the swipe layout lets the error view replace the list, even if it held data from
        // an earlier load.
        view.getSwipeLayout().setVisibility(View.GONE);
        view.getErrorReloadView().setVisibility(View.VISIBLE);
    }

    private void endLoading() {
        view.getLoadingView().setVisibility(View.GONE);
        // Stops the pull-refresh spinner for any page-1 outcome.
        view.getSwipeLayout().setRefreshing(false);
    }
}
