/*
 * Shows one half-fare round as a pull-to-refresh goods list. newInstance packs the round, its page
 * index and an entry stat label into arguments; createView, or onVisible if it runs first, unpacks
 * them and derives the stat key. initView sets up the recycler and calls lazyLoad, which starts
 * the presenter's first load only once the page is both prepared and visible; later visits only
 * pass on the scroll position. The getters hand the presenter, created in initPresenter with this
 * fragment, the page's own views, while header, footer and bottom views come from static accessors
 * of HalfFareNewActivity.
 */
package com.velrerix.shoppingguide.page.halffare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app700166.R;
import com.velrerix.shoppingguide.model.RushBuyRoundBean;
import com.velrerix.shoppingguide.page.mrbj.presenter.HalfFarePresenter;
import com.velrerix.shoppingguide.page.mrbj.presenter.HalfFarePresenterImpl;
import com.velrerix.shoppingguide.ui.fragment.base.BaseFragment;
import com.velrerix.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.velrerix.shoppingguide.util.log.LogUtil;
import com.velrerix.shoppingguide.util.net.NetSettingUtil;
import com.velrerix.shoppingguide.util.recycler.SpaceItemDecoration;
import com.velrerix.shoppingguide.util.stat.PageStatUtil;
import com.velrerix.shoppingguide.util.stat.event.record.EventStatUtil;

public class HalfFareNewGoodsListFragment
    extends
    BaseFragment
    implements
    OnRefreshListener,
    OnItemClickListener,
    HalfFareView {

    /**
     * Null until the arguments are read; onVisible checks it to tell whether createView has
     * already unpacked them.
     */
    private String roundShow;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;        // 商品列表
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;            // 加载失败重新加载
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    @Bind(R.id.skeleton_root)
    ConstraintLayout skeleton_root;
    private RushBuyRoundBean roundBean =
        new RushBuyRoundBean();
    private int pageIndex;
    private LinearLayoutManager layoutManager;
    private int listPosition =
        0;
    private HalfFarePresenter presenter;
    /**
     * Static, so one value is shared by every instance: 0 after onResume, 1 after onPause, set by
     * whichever fragment ran last.
     */
    public static int sPageState = 0;
    String fromStat, roundText;
    private String statKey;

    /**
     * pageIndex is stored with putSerializable as a boxed Integer, which getInt in createView
     * still reads back; a null fromStat reads back there as the empty default.
     */
    public static HalfFareNewGoodsListFragment newInstance(
        RushBuyRoundBean roundBean, int pageIndex, String fromStat) {
        Bundle args =
            new Bundle();
        args.putSerializable(
            "page_obj", roundBean);
        args.putSerializable(
            "page_index", pageIndex);
        args.putSerializable(
            "page_from_stat", fromStat);
        HalfFareNewGoodsListFragment fragment =
            new HalfFareNewGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void bindNetSettingClick() {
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
        // The page_obj argument is required: without it roundBean is null and getRound_show
        // throws. A null round_show gives roundText "null", since string concatenation renders
        // null that way.
        rootView = inflater.inflate(
            R.layout.fragment_hafle_fare_list, container, false);
        roundBean =
            (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow =
            roundBean.getRound_show();
        pageIndex =
            getArguments().getInt("page_index");
        // fromStat is built from the caller's label and the column page name, and statKey is then
        // built from that result and the round text.
        fromStat =
            EventStatUtil.buildStatKey(false,
                getArguments().getString("page_from_stat", ""), "每日半价栏目页");
        roundText =
            "" + roundShow;
        statKey =
            EventStatUtil
                .buildStatKey(false, fromStat, roundText);
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(
            true);
        layoutManager =
            new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(
            new SpaceItemDecoration(getActivity().getApplicationContext(), 
                10016, 5));
        // isPrepared must be set before lazyLoad, which returns early while it is false; if the
        // page is not yet visible, loading waits until lazyLoad runs again while visible.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(
            this);
        bindNetSettingClick();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Visibility can arrive before createView has read the arguments, so the same unpacking is
        // repeated here to have roundText and statKey set before the stats below use them.
        if (null == roundShow) {
            roundBean =
                (RushBuyRoundBean) getArguments().getSerializable("page_obj");
            roundShow =
                roundBean.getRound_show();
            pageIndex =
                getArguments().getInt("page_index");
            fromStat =
                EventStatUtil.buildStatKey(false,
                    getArguments().getString("page_from_stat", ""), "每日半价栏目页");
            roundText =
                "" + roundShow;
            statKey =
                EventStatUtil
                    .buildStatKey(false, fromStat, roundText);
        }

        // 当前场次 动态
        try {
            // Any exception from event recording is caught and ignored, so the page records below
            // still run.
            EventStatUtil.recordEvent(getHostActivity().getApplicationContext(),
                "click", roundText, fromStat, "normal", null);
        } catch (Exception e) {

        }

        // 当前场次 自定义
        PageStatUtil.recordPage(getContext(),
            "" + roundShow);

        // The page number is one-based: the first tab, pageIndex 0, is recorded as "1".
        PageStatUtil
            .recordPageEvent(
                getContext(), "" + (pageIndex + 1), "",
                roundShow, "" + roundShow);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isFirstLoad) {
        }

    }

    @Override
    protected void lazyLoad() {
        LogUtil.d(
            "RushBuyGoodsListFragment_lazyLoad--isVisible-->" + isVisible);
        // Invisible or unprepared pages skip loading, and a null recycler means the views are not
        // bound.
        if (!isVisible ||
            !isPrepared ||
            recyclerGoodsList == null) {
            return;
        }
        // The position starts at 1 and is replaced below only when the list already has an
        // adapter.
        presenter.setCurrentPosition(
            1);
        // A missing adapter means nothing has loaded yet, so the presenter is prepared and loads
        // with code 70004; a page revisited after loading only hands the presenter its last
        // visible row, e.g. 7 when rows 3 to 7 are on screen.
        if (recyclerGoodsList.getAdapter() == null) {
            if (getActivity() != null) {
                presenter.prepare();
                presenter.loadData(
                    70004);
            }
        } else {
            presenter.setCurrentPosition(layoutManager
                .findLastVisibleItemPosition());
        }
    }

    @Override
    public void initPresenter() {
        // lazyLoad and onRefresh dereference the presenter, so this must run before either.
        presenter =
            new HalfFarePresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(
        int index) {

    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public String getRoundShow() {
        return roundShow;
    }

    @Override
    public String getStatKey() {
        return statKey;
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
    public RelativeLayout getEmptyLayout() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getHeaderLayout() {
        // Header, footer and bottom views are fetched from static methods of HalfFareNewActivity
        // rather than from this fragment's layout.
        return HalfFareNewActivity.getHeaderLayout();
    }

    @Override
    public LinearLayout getFooterLayout() {
        return HalfFareNewActivity.getFooterLayout();
    }

    @Override
    public TextView getHeaderTitleView() {
        return HalfFareNewActivity.getHeaderTitleView();
    }

    @Override
    public TextView getHeaderSubtitleView() {
        return HalfFareNewActivity.getHeaderSubtitleView();
    }

    @Override
    public LinearLayout getBottomLayout() {
        return HalfFareNewActivity.getBottomLayout();
    }

    @Override
    public LinearLayout getNetErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public ConstraintLayout getSkeletonRoot() {
        return skeleton_root;
    }

    @Override
    public Button getNetErrorButton() {
        return btnErrorReload;
    }

    @Override
    public void onRefresh() {
        // A pull to refresh reloads through the presenter with code 70001, not the 70004 used for
        // the first load in lazyLoad.
        presenter.loadData(
            70001);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =
            super.onCreateView(inflater, container, savedInstanceState);
        // The bound fields stay null until this runs on the view the base class returns;
        // onDestroyView unbinds them again, and lazyLoad checks the recycler for null before using
        // it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        sPageState = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        sPageState = 1;
    }
}
