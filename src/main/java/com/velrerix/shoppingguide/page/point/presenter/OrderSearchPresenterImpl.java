/*
 * loadData looks up the result and error views once and wires both the search button and the error
 * view's reload button to search, so it must run before any search. search sends the request on an
 * IO thread with the loading view showing, and show handles both the answer and a failure on the
 * main thread.
 */
package com.velrerix.shoppingguide.page.point.presenter;

import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app700166.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.ParamsUtil;
import com.velrerix.shoppingguide.network.MapiClient;
import com.velrerix.shoppingguide.page.point.OrderSearchView;
import com.velrerix.shoppingguide.page.point.adapter.OrderListAdapter;
import com.velrerix.shoppingguide.page.point.bean.OrderBean;
import com.velrerix.shoppingguide.ui.activity.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** 按订单号查询：空输入只提示不请求；查到的订单用订单条目布局显示，查不到时提示 */
public class OrderSearchPresenterImpl implements OrderSearchPresenter {

    private static final String URL = "http://mapi.shopguide.example/";

    private final OrderSearchView view;
    /**
     * Found in loadData; search and show use it without a null check.
     */
    private View resultView;
    private View errorView;

    public OrderSearchPresenterImpl(OrderSearchView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        BaseActivity activity = view.getBaseActivity();
        resultView = activity.findViewById(R.id.layout_order_search_result);
        errorView = activity.findViewById(R.id.linear_net_error_reload);
        view.getSearchButtonLayout().setOnClickListener(v -> search());
        // Reload reruns the search with whatever is typed in the input at that moment.
        activity.findViewById(R.id.btn_net_error_reload).setOnClickListener(v -> search());
    }

    private void search() {
        // Trimming makes whitespace-only input count as empty, so "  " becomes "".
        String orderNo = view.getSearchEditText().getText().toString().trim();
        // Earlier results are hidden before the check, so an old order doesn't stay next to the
        // prompt.
        resultView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        if (orderNo.isEmpty()) {
            toast("请输入订单号");
            return;
        }
        view.getProgressMessage().setText("查询中...");
        view.getLoadingView().setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "order/search");
        params.put("order_no", orderNo);
        MapiClient.getApi(URL).searchOrder(ParamsUtil.buildParams(params, view.getBaseActivity().getApplicationContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, error -> show(null));
    }

    /** result 为 null：请求失败 */
    private void show(BaseResult<OrderBean> result) {
        // 页面已关闭
        if (view.getLoadingView() == null) {
            return;
        }
        view.getLoadingView().setVisibility(View.GONE);
        // Failure or a non-zero status shows the error view with its reload button. Success with
        // null data means the order wasn't found, and that only shows a toast.
        if (result == null || result.getStatus() != 0) {
            errorView.setVisibility(View.VISIBLE);
        } else if (result.getData() == null) {
            toast("未查询到该订单");
        } else {
            // Wrapping the result layout in a holder lets OrderListAdapter.bindOrder fill it
            // exactly like a list row.
            OrderListAdapter.bindOrder(new BaseViewHolder(resultView), result.getData());
            resultView.setVisibility(View.VISIBLE);
        }
    }

    private void toast(String text) {
        Toast.makeText(view.getBaseActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
