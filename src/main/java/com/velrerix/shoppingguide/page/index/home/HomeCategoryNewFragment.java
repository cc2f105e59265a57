/*
 * Shows one home-page category's goods in a two-column grid and passes the loading work to a
 * HomeCategoryPresenterImpl. The presenter reads this fragment's views and state through the
 * HomeCategoryView getters. newInstance stores the category name, id, position and stat origin as
 * arguments, and initView and onVisible read them back into fields. onCreateView binds the views,
 * and initView sets up the grid, marks the fragment prepared and then calls lazyLoad. lazyLoad
 * builds the layout and adapter only on the first load. Several getters return floating buttons
 * and snap views held statically by IndexHomeNewFragment, so every category page shares them.
 */
package com.velrerix.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app700166.R;
import com.velrerix.shoppingguide.page.index.home.presenter.HomeCategoryPresenter;
import com.velrerix.shoppingguide.page.index.home.presenter.HomeCategoryPresenterImpl;
import com.velrerix.shoppingguide.ui.fragment.base.BaseFragment;
import com.velrerix.shoppingguide.ui.widget.GoodsListOrderByView;
import com.velrerix.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.velrerix.shoppingguide.util.log.LogUtil;
import com.velrerix.shoppingguide.util.net.NetSettingUtil;
import com.velrerix.shoppingguide.util.stat.PageStatUtil;
import com.velrerix.shoppingguide.util.stat.event.record.EventStatUtil;
import com.velrerix.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * 首页 分类Fragment - 新
 */
public class HomeCategoryNewFragment extends BaseFragment implements
        OnRefreshListener,
        OnItemClickListener, HomeCategoryView {

    /**
     * These annotated fields are filled by the binder in onCreateView and set back to null in
     * onDestroyView. Outside that span they are null.
     */
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;


    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Bind(R.id.content_layout)
    FrameLayout contentLayout;


    IndexHomeNewFragment indexFragment = new IndexHomeNewFragment();

    /**
     * The empty string is the marker onVisible checks to decide whether the arguments still need
     * reading.
     */
    private String categoryId = "";
    private String categoryName = "";
    private GridLayoutManager gridLayoutManager;
    private HomeCategoryPresenter presenter;
    /**
     * Stored zero-based here, but the stat keys and the click event use pageIndex + 1. For
     * example, index 0 is recorded as "1".
     */
    private int pageIndex = 1;
    private String pageFromStat = "";
    private String pageStat = "";

    /**
     * The pageName + "" step turns a null name into the text "null", and the int id becomes a
     * string, for example 12 becomes "12". pageFromStat is stored as given. Readers call getString
     * with a "" default, which also replaces a stored null.
     */
    public static HomeCategoryNewFragment newInstance(String pageName, int pageId, int pageIndex, String pageFromStat) {
        final Bundle args = new Bundle();
        //pageName 顶部分类列表的pagename
        //pageId 顶部分类的id
        //pageIndex 当前第几个fragment
        //pageFromStat 当前层级
        args.putString("page_name", pageName + "");
        args.putString("page_id", pageId + "");
        args.putInt("page_index", pageIndex);
        args.putString("page_from_stat", pageFromStat);
        final HomeCategoryNewFragment fragment = new HomeCategoryNewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 点击"去网络设置"
     */
    public void setupNetSettingClick() {
        // Needs the views to be bound already, which is why initView calls it last.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }


    /**
     * 加载数据
     */
    @Override
    protected void lazyLoad() {
        // isPrepared is false until initView has configured the recycler, so an earlier call does
        // nothing.
        if (isPrepared) {
            presenter.setPageNum(1);
            // A missing adapter marks the first load: the presenter builds the layout and adapter,
            // then loads with code 70002. Otherwise the page number is set to the last visible
            // grid position, overwriting the 1 set just above, and no load is started.
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.initLayout();
                presenter.initAdapter();
                presenter.loadGoodsList(70002);
            } else {
                presenter.setPageNum(gridLayoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // If the fragment becomes visible before initView has run, categoryId is still "", so the
        // arguments are read here instead. Once it is set, later visits skip this block.
        if (TextUtils.isEmpty(categoryId)) {
            categoryName = getArguments().getString("page_name");
            categoryId = getArguments().getString("page_id");
            pageIndex = getArguments().getInt("page_index", 1);
            pageFromStat = getArguments().getString("page_from_stat", "");
            pageStat = EventStatUtil.buildStatKey(false, pageFromStat, (pageIndex + 1) + "");
        }

        // Runs on every visible transition, not only the first. The click event uses the one-based
        // position, while recordPageEvent gets the zero-based pageIndex.
        EventStatUtil.recordEvent(getHostActivity().getApplicationContext(), "click", (pageIndex + 1) + "", pageFromStat, "normal", null);
        PageStatUtil.recordPage(getContext(), categoryName);
        PageStatUtil.recordPageEvent(getContext(), pageIndex + "", "", categoryName, categoryId);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();

        if (isLoaded) {
        }
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept in the inherited rootView field.
        rootView = inflater.inflate(R.layout.fragment_home_category, container, false);
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initView() {

        // Only non-empty arguments replace the defaults, so an empty page_id or page_name leaves
        // the field as "".
        String pageId = getArguments().getString("page_id");
        if (!TextUtils.isEmpty(pageId)) {
            categoryId = pageId;
        }
        String pageName = getArguments().getString("page_name");
        if (!TextUtils.isEmpty(pageName)) {
            categoryName = pageName;
        }
        // The default of 1 applies only when the key is missing. newInstance always stores
        // page_index.
        pageIndex = getArguments().getInt("page_index", 1);
        LogUtil.d("IndexTodayCategoryFragment-initEvents--categoryID-->" + categoryId);
        LogUtil.d("IndexTodayCategoryFragment-initEvents--categoryName-->" + categoryName);

        pageFromStat = getArguments().getString("page_from_stat", "");
        pageStat = EventStatUtil.buildStatKey(false, pageFromStat, (pageIndex + 1) + "");
        // The grid uses two columns, and the decoration is added once here, so a second initView
        // would add a second decoration.
        recyclerGoodsList.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(gridLayoutManager);

        SpaceItemDecoration decoration = new SpaceItemDecoration(getActivity().getApplicationContext(),
                10024, 0);
        recyclerGoodsList.addItemDecoration(decoration);

        // isPrepared is set before lazyLoad so that this first call passes its guard.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        isPrepared = true;
        lazyLoad();
        setupNetSettingClick();
    }

    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its view and calls the getters below to reach
        // views and state.
        presenter = new HomeCategoryPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onItemClick(int pos) {

    }

    @Override
    public Activity getHostActivity() {
        // Returns the inherited mActivity field, which onVisible also uses for the application
        // context.
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public String getPageStat() {
        return pageStat;
    }

    /**
     * These getters call static methods on IndexHomeNewFragment, so all category fragments get the
     * same shared views.
     */
    @Override
    public View getSnapTop() {
        return IndexHomeNewFragment.getSnapTop();
    }

    @Override
    public View getSnapBottom() {
        return IndexHomeNewFragment.getSnapBottom();
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return gridLayoutManager;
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
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public Button getErrorButton() {
        return btnErrorReload;
    }

    @Override
    public FrameLayout getContentLayout() {
        return contentLayout;
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with code 70001, unlike the 70002 of the first load. The
        // presenter decides what each code does.
        presenter.loadGoodsList(70001);
    }


    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields are bound to the view returned by the base class, which includes the root from
        // createView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the seven bound fields after the base class has torn down the view.
        ButterKnife.unbind(this);

    }

}
