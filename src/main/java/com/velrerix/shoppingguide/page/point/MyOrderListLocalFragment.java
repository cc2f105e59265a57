/*
 * Shows one tab of the order list inside a pull-to-refresh layout and hands the loading work to an
 * OrderListPresenter. The tab object, index and source come in through newInstance's arguments and
 * are copied into fields in createView, or in onVisible if they are still unset. initView
 * configures the RecyclerView and triggers lazyLoad, which asks the presenter for data only while
 * the tab is visible, prepared and still without an adapter. The presenter reaches the views, tab
 * data and layout manager through the OrderListView getters, and a pull-down runs onRefresh, which
 * asks it to load again.
 */
package com.velrerix.shoppingguide.page.point;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app700166.R;
import com.velrerix.shoppingguide.page.point.presenter.OrderListPresenter;
import com.velrerix.shoppingguide.page.point.presenter.OrderListPresenterImpl;
import com.velrerix.shoppingguide.page.point.bean.OrderTabBean;
import com.velrerix.shoppingguide.ui.fragment.base.BaseFragment;
import com.velrerix.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.velrerix.shoppingguide.util.log.LogUtil;
import com.velrerix.shoppingguide.util.net.NetSettingUtil;
import com.velrerix.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * @desc :  我的订单 订单列表Fragment
 */
public class MyOrderListLocalFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, OrderListView {

    /**
     * Shared by every instance of this fragment. It is 1 after the last onResume and 0
     * after the last onPause, whichever tab fired it.
     */
    public static int visibleState = 0;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;// 下拉刷新
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerOrderList;// 列表
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    private LinearLayoutManager layoutManager;
    /**
     * Replaced by the argument object in createView; if the arguments hold no page_obj it becomes
     * null, and the getTabName call there throws.
     */
    private OrderTabBean tabBean = new OrderTabBean();
    private int state = 0;

    /**
     * Assigned only in initPresenter; lazyLoad and onRefresh call it without a null check, so
     * initPresenter must run before either of them.
     */
    private OrderListPresenter presenter;

    private String tabName;
    private int pageIndex;
    private String pageFrom;// 页面来源

    public MyOrderListLocalFragment() {
    }

    /**
     * Arguments go in a Bundle so they survive the fragment being recreated. createView and
     * onVisible read them back under the same keys.
     */
    public static MyOrderListLocalFragment newInstance(OrderTabBean pageObj, int pageIndex, String pageFrom) {
        Bundle args = new Bundle();
        args.putSerializable("page_obj", pageObj);
        args.putSerializable("page_index", pageIndex);
        args.putString("page_from", pageFrom);
        MyOrderListLocalFragment fragment = new MyOrderListLocalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置网络设置点击监听
     */
    public void setNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_order_list, container, false);
        // getArguments is null for an instance built with the public no-arg constructor, so the
        // fragment has to be made through newInstance.
        tabBean = (OrderTabBean) getArguments().getSerializable("page_obj");
        tabName = tabBean.getTabName();
        pageIndex = getArguments().getInt("page_index");
        pageFrom = getArguments().getString("page_from");
    }

    @Override
    protected void initView() {
        recyclerOrderList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerOrderList.setLayoutManager(layoutManager);
        // Vertical, non-reversed list with a SpaceItemDecoration between rows; setHasFixedSize
        // tells RecyclerView that adapter changes do not alter its own size.
        recyclerOrderList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10026, 0));

        // Must be set before lazyLoad. lazyLoad does nothing until isPrepared is true, so
        // swapping these lines skips the first load.
        isPrepared = true;
        lazyLoad();
        // Pull-down refresh calls back into onRefresh on this fragment.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        setNetSettingClick();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // tabName is null when onVisible runs before createView has copied the arguments; reading
        // them here keeps the tab getters from returning null to the presenter.
        if (tabName == null) {
            tabBean = (OrderTabBean) getArguments().getSerializable("page_obj");
            tabName = tabBean.getTabName();
            pageIndex = getArguments().getInt("page_index");
            pageFrom = getArguments().getString("page_from");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isPrepared) {
        }
    }

    @Override
    protected void lazyLoad() {
        LogUtil.d("RushBuyGoodsListFragment_lazyLoad--isVisible-->" + isVisible);
        // Three gates: the tab is shown, initView has finished (isPrepared), and the list view is
        // bound. The adapter check makes this a one-time load: once an adapter is on the list,
        // later visibility changes do not reload, and only onRefresh does.
        if (isVisible && isPrepared && recyclerOrderList != null) {
            if (recyclerOrderList.getAdapter() == null && getActivity() != null) {
                // Two requests go to the presenter, the plain load first and then the coded one;
                // onRefresh passes a different code for pull-to-refresh.
                presenter.loadData();
                presenter.loadData(70004);
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new OrderListPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public Activity getHostActivity() {
        // mActivity is the host held by BaseFragment; the view getters below hand the bound views
        // to the presenter, so they return null after onDestroyView has unbound them.
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerOrderList;
    }

    @Override
    public OrderTabBean getTabBean() {
        return tabBean;
    }

    @Override
    public String getTabName() {
        return tabName;
    }

    @Override
    public String getPageFrom() {
        return pageFrom;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public LinearLayout getLoadingView() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorReloadView() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onRefresh() {
        // Called by SwipeToLoadLayout on a pull-down; unlike lazyLoad it skips the adapter and
        // visibility checks and always asks the presenter to load.
        presenter.loadData(70001);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding runs on the view returned by the base class. The fields are null until
        // the base class binds them after createView, so createView must not rely on them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the six bound fields through the generated binder, so lazyLoad's recyclerOrderList
        // null check stops loads once the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleState = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleState = 1;
    }

}
