/*
 * loadData builds the adapter and retry listener on its first call only, and every call requests
 * home/pick. A good reply replaces the list and retries any pending jump. Success and failure both
 * stop refreshing and show the error view if the list is empty. jumpValue is static, so a goods id
 * set before the list exists waits there until handleJump finds loaded goods. It is then cleared,
 * so the detail opens once. release disposes the requests held in the CompositeDisposable.
 */
package com.velrerix.shoppingguide.page.index.home.presenter;

import android.text.TextUtils;
import android.view.View;

import com.dataoke.shoppingguide.app700166.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.velrerix.shoppingguide.model.IntentGoodsDetailBean;
import com.velrerix.shoppingguide.network.ApiService;
import com.velrerix.shoppingguide.page.index.home.HomePickView;
import com.velrerix.shoppingguide.page.index.nine.adapter.NineGoodsListAdapter;
import com.velrerix.shoppingguide.util.navigation.GoodsDetailNavigator;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 首页精选页：精选商品排成两列；推送带来的商品（jumpValue，商品 id）在列表加载好后打开。
 */
public class HomePickPresenter {

    /**
     * Static and shared by all instances; an empty string means no jump is pending.
     */
    public static String jumpValue = "";
    private final HomePickView view;
    /**
     * Holds each pick request so release can dispose it, and no callback then reaches the views.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    private NineGoodsListAdapter adapter;

    public HomePickPresenter(HomePickView view) {
        this.view = view;
    }

    public void loadData() {
        // The error view is looked up in the refresh layout's parent, so that parent must contain
        // linear_net_error_reload.
        View error = ((View) view.getSwipeToLoadLayout().getParent()).findViewById(R.id.linear_net_error_reload);
        // Adapter and retry listener are set only once; later calls, such as a retry, only send
        // the request again.
        if (adapter == null) {
            adapter = IndexHomePresenter.goodsAdapter(view.getHostActivity(), "首页/精选");
            view.getRecyclerViewTarget().setAdapter(adapter);
            error.findViewById(R.id.btn_net_error_reload).setOnClickListener(v -> loadData());
        }
        requests.add(IndexHomePresenter.get(view.getHostActivity(), ApiService::getHomeGoods, result -> {
            if (result.getStatus() == 0 && result.getData() != null) {
                adapter.setNewData(result.getData());
                // Opens a pending pushed goods item now that the list has data.
                handleJump(jumpValue);
            }
            onDone(error);
        }, e -> onDone(error), "home/pick"));
    }

    private void onDone(View error) {
        view.getSwipeToLoadLayout().setRefreshing(false);
        // A failed refresh over existing goods hides the error view and keeps the old list.
        error.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** 打开商品 value 的详情页；列表还没加载时留到加载后 */
    public void handleJump(String value) {
        // Nothing happens when value is empty or no list is loaded, and jumpValue is then left as
        // it is.
        if (TextUtils.isEmpty(value) || adapter == null || adapter.getData().isEmpty()) {
            return;
        }
        // Cleared before navigating, so the same push opens its detail only once.
        jumpValue = "";
        IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
        bean.setId(value);
        // Image and title are copied when the id is in the list; otherwise the detail opens with
        // the id alone. With duplicate ids the last match wins.
        for (NormGoodsBean goods : adapter.getData()) {
            if (value.equals(goods.getId())) {
                bean.setImage(goods.getImage());
                bean.setGoodsName(goods.getTitle());
            }
        }
        bean.setEventRoute("首页/推送");
        GoodsDetailNavigator.startGoodsDetail(view.getHostActivity(), bean);
    }

    /** 悬浮按钮显示第 position 件；回到精选页时悬浮广告也回来 */
    public void updatePosition(int position) {
        // Makes the drag float view visible on every call.
        view.getDragFloatView().setVisibility(View.VISIBLE);
        view.getFloatNumCurrent().setText(position + "");
    }

    public void release() {
        requests.clear();
    }
}
