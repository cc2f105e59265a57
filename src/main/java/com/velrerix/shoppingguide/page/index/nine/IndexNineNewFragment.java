/*
 * Hosts a tabbed home page whose views, data loading and push-driven jumps are driven by
 * NineNewPresenter through the NineIndexView getters. createView inflates the layout and stores
 * the refresh, coordinator and app bar views. initView then builds the tab strip, finds the
 * floating button views, ties pull-to-refresh to the app bar offset, marks the page prepared and
 * calls lazyLoad. lazyLoad asks the presenter for data only when the page is both visible and
 * prepared and its pager has no adapter yet. Several views sit in static fields so other classes
 * can reach them, and onDestroyView nulls them all.
 */
package com.velrerix.shoppingguide.page.index.nine;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app700166.R;
import com.velrerix.shoppingguide.page.index.nine.presenter.NineNewPresenter;
import com.velrerix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.velrerix.shoppingguide.ui.widget.HackyViewPager;
import com.velrerix.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.velrerix.shoppingguide.util.common.DensityUtils;
import com.velrerix.shoppingguide.util.log.LogUtil;
import com.velrerix.shoppingguide.util.net.NetSettingUtil;
import com.velrerix.shoppingguide.util.stat.PageStatUtil;
import com.dtk.lib_base.entity.IntentDataBean;

public class IndexNineNewFragment extends BaseChildFragment
        implements View.OnClickListener, OnRefreshListener, NineIndexView {

    /**
     * Static, so one set is shared by every instance and readable from other classes; each
     * createView or initView call overwrites it.
     */
    public static SwipeToLoadLayout swipeToLoadLayout;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Last offset reported by the app bar: 0 when fully expanded, negative as it collapses.
     */
    public static int verticalOffset = 0;
    private NineNewPresenter presenter;
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout floatNumLayout, floatToTopLayout;
    private static TextView floatNumCurrent, floatNumTotal;
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    private LinearLayout topBaseLayout;
    private CustomTabLayout tabLayout;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    private String jumpUrl = "";
    private boolean hasPendingJump = false;

    /**
     * Stores tag in the arguments under the key "tag", which the framework keeps when it recreates
     * the fragment.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * True for every key code except KEYCODE_BACK; only keyCode is checked.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    /**
     * 网络错误状态 点击处理
     */
    public void initErrorClick() {
        // Opens the device network settings; the reload button gets no listener here and is handed
        // out through getRetryButton.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入手机网络设置
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields the ButterKnife binder set, then every static view field, so no
        // reference to the torn-down layout remains once the view is gone.
        ButterKnife.unbind(this);
        swipeToLoadLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
        floatBtnLayout = null;
        floatNumLayout = floatToTopLayout = null;
        floatNumCurrent = floatNumTotal = null;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // 统计页面
        PageStatUtil.recordPage(getContext(), getPageName());
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isLoaded) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the view is not added to container here.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);

        topBaseLayout = rootView.findViewById(R.id.index_nine_top_base);

        int statusBarHeight = DensityUtils.getStatusBarHeight();

        // Top padding equal to the status bar height keeps the top area from drawing under the
        // status bar.
        topBaseLayout.setPadding(0, statusBarHeight, 0, 0);

        // These three go into static fields that initView, the offset listener and the
        // NineIndexView getters read, so createView must run before initView.
        swipeToLoadLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);

    }

    @Override
    protected void initView() {

        // The tab strip layout is inflated into the indicatorBase frame, and the CustomTabLayout
        // is looked up inside it afterwards, so the lookup must follow the addView.
        indicatorBase.addView(LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));

        tabLayout = indicatorBase.findViewById(R.id.custom_smart_text_tab);

        tabLayout.setTabTextSize(14F, 14F);
        tabLayout.setScrollOffset(5);

        swipeToLoadLayout.setOnRefreshListener(this);
        // Refresh starts disabled; the offset listener below turns it on only while the app bar is
        // fully expanded.
        swipeToLoadLayout.setRefreshEnabled(false);

        floatBtnLayout = rootView.findViewById(R.id.relative_float_btn);
        floatNumLayout = rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);

        // 只有完全展开时才允许下拉刷新
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffsetNew) {
                // Example: offset 0 enables refresh, while offset -120, with the bar partly
                // collapsed, disables it. The value is also kept in the static verticalOffset for
                // other readers.
                verticalOffset = verticalOffsetNew;
                if (verticalOffset >= 0) {
                    swipeToLoadLayout.setRefreshEnabled(true);
                } else {
                    swipeToLoadLayout.setRefreshEnabled(false);
                }
            }
        });

        // isPrepared must be set before lazyLoad, which returns early unless both isPrepared and
        // isVisible are true; if the page is not yet visible this call does nothing.
        isPrepared = true;
        lazyLoad();
        // 网络错误  点击处理
        initErrorClick();
    }

    @Override
    public void initPresenter() {
        // Passes this as the NineIndexView, so the presenter reaches the views through the getters
        // below.
        presenter = new NineNewPresenter(this);
    }

    /**
     * 推送消息点击处理
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.d("IndexNineNewFragment---onNewIntent--push--intent-->" + intent);
        // Reads the source type and an IntentDataBean; if either is missing the intent is ignored
        // and no jump happens.
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentData = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.d("IndexNineNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);
        if (intent_from_type == null || intentData == null) {
            return;
        }
        jumpUrl = intentData.getUrl();

        // The flag is set and cleared within this call, so hasPendingJump is false again when it
        // returns.
        hasPendingJump = true;
        LogUtil.d("IndexNineNewFragment--onNewIntent-push-jumpPage-->" + jumpUrl);

        if (hasPendingJump) {
            presenter.jumpToUrl(jumpUrl);
            hasPendingJump = false;
        }
    }

    @Override
    protected void lazyLoad() {
        if (!isVisible || !isPrepared) {
            return;
        }
        try {
            // Data is requested only while the pager has no adapter, so once one is set later
            // calls skip the request.
            if (viewpager.getAdapter() == null) {
                presenter.loadData(70002);
            }
        } catch (Exception e) {
            // Any exception from the request is logged, and the page switches from the loading
            // view to the error view with its reload button.
            LogUtil.e("IndexNineNewFragment-lazyLoad-error-->" + e);
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public FragmentManager getHostFragmentManager() {
        // Returns the child manager, so fragments added through it are nested inside this fragment
        // and follow its lifecycle.
        return getChildFragmentManager();
    }

    //-------------接口实现----------------------------------

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNineNewNavigation;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getRetryButton() {
        return btnErrorReload;
    }

    @Override
    public void onRefresh() {
        // Called by SwipeToLoadLayout on a pull while refresh is enabled; the reload itself is
        // left to the presenter.
        presenter.refresh();
    }
}
