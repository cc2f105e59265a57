/*
 * Drives one round's goods list and its floating button. initList must run before loadGoodsList,
 * because showGoods and showError both read the adapter it creates. loadGoodsList sends route
 * ddq/goods with the round id on the io scheduler and handles the result on the main thread. A
 * valid result goes to showGoods; a bad status, missing data or a thrown error goes to showError.
 * While the list scrolls, the floating button shows position/total; once scrolling stops it shows
 * back-to-top instead.
 */
package com.velrerix.shoppingguide.page.index.ddq.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app700166.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.ParamsUtil;
import com.velrerix.shoppingguide.network.MapiClient;
import com.velrerix.shoppingguide.page.index.ddq.IndexDdqNewListView;
import com.velrerix.shoppingguide.page.index.ddq.adapter.RecDdqGoodsListAdapter;
import com.velrerix.shoppingguide.page.index.ddq.bean.DdqNewDataBean;
import com.velrerix.shoppingguide.util.log.LogUtil;
import com.velrerix.shoppingguide.util.net.NetSettingUtil;
import com.velrerix.shoppingguide.util.stat.event.record.EventStatUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class IndexDdqListPresenterImpl implements IndexDdqListPresenter {

    private static final String URL = "http://mapi.shopguide.example/";
    /**
     * Only this load type shows the full-page loading view; other types, such as the
     * pull-to-refresh 70001, leave it as it is.
     */
    private static final int LOAD_LAZY_FIRST = 70004;
    /**
     * Last-visible index the floating layout must exceed before it shows, so index 6, the seventh
     * item, is the first to show it.
     */
    private static final int FLOAT_BTN_SHOW_POSITION = 5;
    private final IndexDdqNewListView view;
    private RecDdqGoodsListAdapter adapter;

    public IndexDdqListPresenterImpl(IndexDdqNewListView view) {
        this.view = view;
    }

    @Override
    public void setCurrentPosition(int position) {
        // Total is 0 until initList has created the adapter, so the button then reads 0/0, since
        // min(position + 1, 0) is 0.
        int total = adapter == null ? 0 : adapter.getGoodsCount();
        // The shown number is one-based and capped at the total: last index 19 with 20 goods shows
        // 20/20, and index 24 with 20 goods still shows 20.
        View num = view.getFloatBtnNum();
        ((TextView) num.findViewById(R.id.tv_float_btn_num_current)).setText(String.valueOf(Math.min(position + 1, total)));
        ((TextView) num.findViewById(R.id.tv_float_btn_num_total)).setText(String.valueOf(total));
        view.getFloatBtnLayout().setVisibility(position > FLOAT_BTN_SHOW_POSITION ? View.VISIBLE : View.GONE);
        // This runs on every scroll event; each setOnClickListener call replaces the listener set
        // before.
        view.getFloatBtnLayout().setOnClickListener(v -> toTop());
    }

    /**
     * Jumps to the first item without animation and expands the app bar with animation. It hides
     * the floating layout until a later scroll past index 5 shows it again.
     */
    private void toTop() {
        view.getRecyclerView().scrollToPosition(0);
        view.getAppBarLayout().setExpanded(true, true);
        view.getFloatBtnLayout().setVisibility(View.GONE);
    }

    @Override
    public void initList() {
        // The statistics key is built from the round's display name.
        adapter = new RecDdqGoodsListAdapter(view.getHostActivity(),
                EventStatUtil.buildStatKey(false, "ddq", view.getRushBuyRound().getRound_show()));
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 滑动时显示 位置/总数，停下时显示回到顶部
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                view.getFloatBtnNum().setVisibility(idle ? View.GONE : View.VISIBLE);
                view.getFloatBtnToTop().setVisibility(idle ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a list that is currently shown updates the floating button.
                if (recyclerView.isShown()) {
                    setCurrentPosition(view.getLayoutManager().findLastVisibleItemPosition());
                }
            }
        });
    }

    @Override
    public void loadGoodsList(final int loadType) {
        if (loadType == LOAD_LAZY_FIRST) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        // Hides any earlier error before each request, so a retry does not keep showing the old
        // error.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "ddq/goods");
        params.put("round", view.getRushBuyRound().getId());
        MapiClient.getApi(URL).getDdqGoodsList(ParamsUtil.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showGoods, e -> {
                    LogUtil.e("IndexDdqListPresenter-goods-->" + e);
                    showError();
                });
    }

    private void showGoods(BaseResult<DdqNewDataBean> result) {
        DdqNewDataBean data = result.getData();
        // A null RecyclerView means there is no list to fill, and showError then returns at once
        // as well. A non-zero status or missing data counts as a failure.
        if (view.getRecyclerView() == null || result.getStatus() != 0 || data == null) {
            showError();
            return;
        }
        endLoad();
        // Passes whether is_started equals 1 along with the goods.
        adapter.setData(data.getList(), data.getIs_started() == 1);
        // The empty view appears only after a successful load that leaves zero goods.
        view.getEmptyBaseLayout().setVisibility(adapter.getGoodsCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void showError() {
        if (view.getRecyclerView() == null) {
            return;
        }
        endLoad();
        // If goods are already on screen, a failed refresh keeps them and only shows a toast. The
        // full error view is used only for an empty list.
        if (adapter.getGoodsCount() > 0) {
            Toast.makeText(view.getHostActivity(), "网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        view.getEmptyBaseLayout().setVisibility(View.GONE);
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        // Retry uses the lazy first-load type, so the loading view shows again.
        view.getErrorReloadButton().setOnClickListener(v -> loadGoodsList(LOAD_LAZY_FIRST));
        view.getErrorReloadLayout().findViewById(R.id.tv_net_error_go_net_setting)
                .setOnClickListener(v -> NetSettingUtil.openNetSetting(view.getHostActivity()));
    }

    /**
     * Clears both loading indicators, whichever one the request started.
     */
    private void endLoad() {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
    }
}
