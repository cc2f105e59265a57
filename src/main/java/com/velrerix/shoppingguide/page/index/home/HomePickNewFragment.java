/*
 * Shows a pull-to-refresh, two-column staggered product grid as one home tab, and hands loading
 * and scroll-driven UI work to HomePickPresenter. The fragment fulfils HomePickView. Some of its
 * getters return views it bound itself, and others come from static getters on
 * IndexHomeNewFragment, so the presenter can also drive the parent's banner backgrounds, snap
 * views and floating buttons. Page arguments come from newInstance and are read in initView and
 * again in onVisible to record stat events. lazyLoad runs only once the view is prepared and
 * visible. The first pass loads data and later passes report the grid's last visible position. A
 * pending jump target is shared through the static HomePickPresenter.jumpValue.
 */
package com.velrerix.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app700166.R;
import com.velrerix.shoppingguide.page.index.aindex.IndexActivity;
import com.velrerix.shoppingguide.page.index.home.presenter.HomePickPresenter;
import com.velrerix.shoppingguide.page.index.home.util.HomePickSpaceItemDecoration;
import com.velrerix.shoppingguide.ui.fragment.base.BaseFragment;
import com.velrerix.shoppingguide.util.log.LogUtil;
import com.velrerix.shoppingguide.util.net.NetSettingUtil;
import com.velrerix.shoppingguide.util.stat.PageStatUtil;
import com.velrerix.shoppingguide.util.stat.event.record.EventStatUtil;
import com.dtk.lib_base.entity.IntentDataBean;

public class HomePickNewFragment extends BaseFragment
        implements
        ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener,
        OnRefreshListener,
        HomePickView {
    @Bind(R.id.v_home_pick_bac)
    View vHomePickBac;

    @Bind(R.id.tab_bar)
    LinearLayout tab_bar;

    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Bind(R.id.relative_home_title_find)
    RelativeLayout relative_home_title_find;
    @Bind(R.id.tv_home_title_find)
    TextView tv_home_title_find;
    @Bind(R.id.v_home_title_find)
    View v_home_title_find;
    @Bind(R.id.relative_home_title_picked)
    RelativeLayout relative_home_title_picked;
    @Bind(R.id.tv_home_title_picked)
    TextView tv_home_title_picked;
    @Bind(R.id.v_home_title_picked)
    View v_home_title_picked;


    private HomePickPresenter presenter;
    private StaggeredGridLayoutManager layoutManager;

    private String pageName, pageId,pageFromStat;
    private int pageIndex;


    public HomePickNewFragment() {
    }

    /**
     * These three flags are set in lazyLoad, onVisible and onInvisible. isShowTop and
     * isOtherBuyTimerStarted are also printed in the lifecycle log lines.
     */
    private boolean isOtherBuyTimerStarted = false;
    private boolean isShowTop = false;
    private boolean hasLoaded = false;

    private String pageStatKey = "";

    /**
     * The argument keys written here must match the ones read in initView and onVisible.
     */
    public static HomePickNewFragment newInstance(String pageName, String pageId, int pageIndex,String  pageFromStat) {
        Bundle args = new Bundle();
        args.putString("page_name", pageName);
        args.putString("page_id", pageId);
        args.putInt("page_index", pageIndex);
        args.putString("page_from_stat", pageFromStat);
        HomePickNewFragment fragment = new HomePickNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setNetErrorClickListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_pick, container, false);
    }

    @Override
    public void initPresenter() {
        presenter = new HomePickPresenter(this);
    }

    /**
     * Acts only when the intent carries both the INTENT_FROM_TYPE string and a serializable
     * intentBean. If either is missing, it only logs. The jump type is read but only logged, and
     * the bean's url is what drives the jump.
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.d("HomePickNewFragment----->" + intent);
        LogUtil.d("HomePickNewFragment---onNewIntent--push--intent-->" + intent);
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");

        LogUtil.d("HomePickNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);
        if (intent_from_type != null && intentDataBean != null) {
            int jumpType = intentDataBean.getType();
            String jumpValue = intentDataBean.getUrl();

            LogUtil.d("HomePickNewFragment--onNewIntent-push-jumpType-->" + jumpType);
            LogUtil.d("HomePickNewFragment--onNewIntent-push-jumpValue-->" + jumpValue);

            // The field is static, so every HomePickNewFragment and presenter instance sees this
            // jump target until onRefresh resets it to an empty string.
            HomePickPresenter.jumpValue = jumpValue;
            presenter.handleJump(jumpValue);
        }
    }

    /**
     * Reads bound view fields, so it must run only after ButterKnife.bind in onCreateView has
     * filled them.
     */
    @Override
    protected void initView() {
        pageName = getArguments().getString("page_name");
        pageId = getArguments().getString("page_id");
        // A missing page_index falls back to 1. Stat labels are one-based: pageIndex 0 becomes
        // "1", and the default 1 becomes "2".
        pageIndex = getArguments().getInt("page_index", 1);
        pageFromStat = getArguments().getString("page_from_stat", "");
        pageStatKey = EventStatUtil.buildStatKey(false, pageFromStat, "" + (pageIndex + 1));
        // The event is recorded inside a catch-all, so a failure while recording, such as a null
        // host activity, does not stop the grid from being set up.
        try {
            EventStatUtil.recordEvent(getHostActivity().getApplicationContext(), "click", "" + (pageIndex + 1), pageFromStat, "normal", null);
        } catch (Exception e) {
        }

        recyclerNewsArrival.setHasFixedSize(true);
        // Span count 2 gives two vertical columns. lazyLoad relies on it when it sizes its
        // position array.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new HomePickSpaceItemDecoration(getActivity().getApplicationContext(), 8));
        // isPrepared must be set before calling lazyLoad, because lazyLoad does nothing until both
        // isPrepared and isVisible are true.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        setNetErrorClickListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("IndexTodayNewsArrivalFragment_onResume" + "-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
    }

    @Override
    public void onPause() {
        super.onPause();

        LogUtil.d("IndexTodayNewsArrivalFragment_onPause" + "-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
    }

    @Override
    public void onDestroy() {
        // Releases the presenter before the superclass teardown runs.
        presenter.release();
        super.onDestroy();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.d("IndexTodayNewsArrivalFragment_onVisible" + "-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
        // Stats are recorded only when the fragment has an activity.
        if (mActivity != null) {
            isShowTop = true;

            // pageId is null if onVisible runs before initView has read the arguments, so the
            // arguments are read here as well to keep the stat labels filled in.
            if (pageId == null) {
                pageName = getArguments().getString("page_name");
                pageId = getArguments().getString("page_id");
                pageIndex = getArguments().getInt("page_index", 1);
                pageFromStat = getArguments().getString("page_from_stat", "");
                pageStatKey = EventStatUtil.buildStatKey(false, pageFromStat, "" + (pageIndex + 1));
            }
            // The click event uses pageIndex + 1 but recordPageEvent gets the raw index. For
            // pageIndex 2, the event label is "3" and the page event label is "2".
            EventStatUtil.recordEvent(getHostActivity().getApplicationContext(), "click", "" + (pageIndex + 1), pageFromStat, "normal", null);

            PageStatUtil.recordPage(getContext(), pageName);
            PageStatUtil.recordPageEvent(getContext(), "" + pageIndex, "", pageName, pageId);
        }
    }

    @Override
    protected void onInvisible() {
        LogUtil.d("IndexTodayNewsArrivalFragment_onInvisible" + "-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
        super.onInvisible();
        // Marks the tab as no longer shown. lazyLoad sets it back to true on the next visible
        // load.
        isShowTop = false;
        if (isLoaded && mActivity != null) {
        }
    }

    @Override
    protected void lazyLoad() {
        // Position 1 is reported first on every visible pass. If the grid already has an adapter,
        // it is then replaced by the real last-visible position, and the first pass, with no
        // adapter yet, only triggers loadData.
        if (isVisible && isPrepared) {
            presenter.updatePosition(1);
            isOtherBuyTimerStarted = true;
            hasLoaded = true;
            isShowTop = true;
            if (recyclerNewsArrival.getAdapter() == null)
                presenter.loadData();
            else {
                // index 1 of the per-span positions reported by the staggered layout
                int[] in = new int[2];
                // The array passed in must hold at least one slot per span, which is two here as
                // set in initView, or StaggeredGridLayoutManager throws.
                int[] out = layoutManager.findLastVisibleItemPositions(in);
                presenter.updatePosition(out[1]);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public LinearLayout getTabBar() {
        return tab_bar;
    }

    /**
     * This getter and the similar ones below return views held by IndexHomeNewFragment's static
     * accessors, not by this fragment. They reflect whatever that parent has set up at the time of
     * the call.
     */
    @Override
    public View getBacBanner() {
        return IndexHomeNewFragment.getBacBanner();
    }

    @Override
    public View getBacNor() {
        return IndexHomeNewFragment.getBacNor();
    }

    @Override
    public View getPickFixationBase1() {
        return IndexHomeNewFragment.getPickFixationBase1();
    }

    @Override
    public View getPickFixationBase2() {
        return IndexHomeNewFragment.getPickFixationBase2();
    }

    @Override
    public View getPickBackgroundView() {
        return vHomePickBac;
    }

    @Override
    public View getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public View getSnapTop() {
        return IndexHomeNewFragment.getSnapTop();
    }

    @Override
    public View getSnapBottom() {
        return IndexHomeNewFragment.getSnapBottom();
    }

    @Override
    public RecyclerView getRecyclerViewTarget() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public boolean isCategoryOpen() {
        // Reads the parent's static flag, so every tab sees the same open state.
        return IndexHomeNewFragment.isCategoryOpen;
    }

    @Override
    public LinearLayout getDragFloatView() {
        return IndexHomeNewFragment.getDragFloatView();
    }

    @Override
    public RelativeLayout getFloatBtn() {
        return IndexHomeNewFragment.getFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnNum() {
        return IndexHomeNewFragment.getFloatBtnNum();
    }

    @Override
    public TextView getFloatNumCurrent() {
        return IndexHomeNewFragment.getFloatNumCurrent();
    }

    @Override
    public TextView getFloatNumTotal() {
        return IndexHomeNewFragment.getFloatNumTotal();
    }

    @Override
    public LinearLayout getFloatBtnToTop() {
        return IndexHomeNewFragment.getFloatBtnToTop();
    }

    @Override
    public RelativeLayout getFindTitleLayout() {
        return relative_home_title_find;
    }

    @Override
    public TextView getFindTitleText() {
        return tv_home_title_find;
    }

    @Override
    public View getFindTitleLine() {
        return v_home_title_find;
    }

    @Override
    public RelativeLayout getPickedTitleLayout() {
        return relative_home_title_picked;
    }

    @Override
    public TextView getPickedTitleText() {
        return tv_home_title_picked;
    }

    @Override
    public View getPickedTitleLine() {
        return v_home_title_picked;
    }

    @Override
    public StaggeredGridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * The parent refreshes first. Then the shared jump target from onNewIntent is cleared, this
     * grid reloads, and the host activity refreshes. The cast requires the host to be an
     * IndexActivity, and any other host throws ClassCastException.
     */
    @Override
    public void onRefresh() {
        IndexHomeNewFragment.refreshData();
        HomePickPresenter.jumpValue = "";
        presenter.loadData();
        IndexActivity activity = (IndexActivity) getActivity();
        activity.refreshIndexState();
        activity.refreshIndexData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass creates the root view, and binding has to follow so the @Bind fields
        // point into that view.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the superclass teardown nulls all bound fields, so view getters return
        // null until the view is created again.
        ButterKnife.unbind(this);
    }

}
