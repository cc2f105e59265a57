/*
 * Shows one snap-up ranking page as a list. The host supplies page id, title, index and source as
 * arguments, and the fragment asks the presenter for that page's goods once it is visible. The
 * presenter hands the result back through showItems, which turns the goods into a header row for
 * the first three plus one row for each remaining good, then fills the adapter. Loading, empty and
 * error states appear on the load status view: a skeleton covers it while loading, and the retry
 * paths request the same page again. Clicks open goods detail, and scrolling reports exposure
 * through the host activity.
 */
package com.velrerix.shoppingguide.page.rank;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dataoke.shoppingguide.app700166.R;
import com.velrerix.shoppingguide.model.IntentGoodsDetailBean;
import com.velrerix.shoppingguide.model.SnapUpListMultiItemPhp;
import com.velrerix.shoppingguide.page.rank.contract.SnapUpListContract;
import com.velrerix.shoppingguide.page.rank.adapter.SnapUpListMultiAdapter;
import com.velrerix.shoppingguide.page.rank.presenter.SnapUpListPresenter;
import com.velrerix.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.velrerix.shoppingguide.util.ExposureReporter;
import com.velrerix.shoppingguide.util.navigation.GoodsDetailNavigator;
import com.velrerix.shoppingguide.util.stat.event.record.EventStatUtil;
import com.velrerix.shoppingguide.util.stat.event.bean.StatEventBuilder;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_base.mvp.BaseMvpLazyFragment;
import com.dtk.lib_base.mvp.Presenter;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.ArrayList;
import java.util.List;

public class SnapUpListFragment extends BaseMvpLazyFragment implements SnapUpListContract.ListView {

    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;

    private SnapUpListMultiAdapter adapter;
    /**
     * Held apart from the adapter's list. lazyLoad treats an empty list as not yet loaded, so
     * after an empty or failed result it stays empty and the page reloads the next time it becomes
     * visible.
     */
    private List<SnapUpListMultiItemPhp> items = new ArrayList<>();

    /**
     * Set on attach and cleared on detach. Every load path checks it for null before using its
     * application context.
     */
    private SnapUpActivity hostActivity;
    private int pageId;
    private String pageName;
    private SkeletonScreen skeletonScreen;

    private int pageIndex;
    private String pageFromStat;
    private String statRoute;
    private String categoryTitle;//分类名称

    /**
     * Counts the adapter rows from the last result, not the goods. With more than three goods it
     * is goods minus two: one header plus the rest.
     */
    private int loadedCount = 0;

    @Override
    protected Presenter initPresenter() {
        return createPresenter();
    }

    /**
     * Packs the arguments that initView reads back. The source is stored as a serializable String
     * and read back with getString.
     */
    public static SnapUpListFragment newInstance(int pageId, String pageTitle, int pageIndex, String pageFrom) {
        SnapUpListFragment fragment = new SnapUpListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page_id", pageId);
        bundle.putString("page_name", pageTitle);
        bundle.putInt("page_index", pageIndex);
        bundle.putSerializable("page_from_stat", pageFrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a SnapUpActivity or this cast throws; exposure reporting reads its
        // exposure getters.
        hostActivity = (SnapUpActivity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = (SnapUpActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostActivity = null;
    }

    protected SnapUpListPresenter createPresenter() {
        return new SnapUpListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_snap_up_list;
    }

    @Override
    protected void initView(View view) {
        // Relies on the arguments set by newInstance. A missing page id falls back to -1 and a
        // missing index to 1.
        pageId = getArguments().getInt("page_id", -1);
        pageName = getArguments().getString("page_name");
        pageIndex = getArguments().getInt("page_index", 1);
        pageFromStat = EventStatUtil.buildStatKey(false, getArguments().getString("page_from_stat", ""), "疯抢榜栏目页");
        // Category names count from one, so pageIndex 0 gives the suffix 1. The name then joins
        // the source key to form the route passed on to goods detail.
        categoryTitle = "疯抢榜分类" + (pageIndex + 1);
        statRoute = EventStatUtil.buildStatKey(false, pageFromStat, categoryTitle);

        // Pull-to-refresh is off, so reloads come only from lazyLoad and the two retry listeners.
        swipeToLoadLayout.setRefreshEnabled(false);
        loadStatusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hostActivity != null) {
                    SnapUpListPresenter presenter = (SnapUpListPresenter) getPresenter();
                    presenter.loadSnapUpList(hostActivity.getApplicationContext(), pageId + "");
                }
            }
        });
        recyclerGoodsList.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new SnapUpListMultiAdapter(items, pageId);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Header clicks map to fixed slots 0 to 2 of the header item's top goods. A list
                // row passes position + 3, so the first row, at adapter position 1, yields 4: its
                // goods index 3 plus one.
                switch (view.getId()) {
                    case R.id.relative_rank_1_base:
                        openGoodsDetail(1, SnapUpListFragment.this.adapter.getData().get(position).getRankTopSnap().getData().get(0));
                        break;
                    case R.id.relative_rank_2_base:
                        openGoodsDetail(2, SnapUpListFragment.this.adapter.getData().get(position).getRankTopSnap().getData().get(1));
                        break;
                    case R.id.relative_rank_3_base:
                        openGoodsDetail(3, SnapUpListFragment.this.adapter.getData().get(position).getRankTopSnap().getData().get(2));
                        break;
                    case R.id.linear_snap_up_item_base:
                        openGoodsDetail(position + 3, SnapUpListFragment.this.adapter.getData().get(position).getRankListSnap());
                        break;
                    default:
                        break;
                }
            }
        });
        // The adapter's own retry requests the same page as the status view's retry button.
        adapter.setOnRetryListener(() -> {
            if (hostActivity != null) {
                SnapUpListPresenter presenter = (SnapUpListPresenter) getPresenter();
                presenter.loadSnapUpList(hostActivity.getApplicationContext(), pageId + "");
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        }, recyclerGoodsList);
        recyclerGoodsList.setAdapter(adapter);
        // 上报商品曝光
        recyclerGoodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast assumes the LinearLayoutManager set above. Each scroll event reports up
                // to the last visible position with a trigger count of 10.
                int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                reportExposure(last, 10);
            }
        });

        // The view is marked ready before lazyLoad runs, since lazyLoad needs this flag as well as
        // visibility.
        isViewPrepared = true;
        lazyLoad();
    }

    /**
     * Reports only once more than loadMoreTriggerNums rows are loaded. With the trigger of 10 that
     * needs at least 11 rows, that is 13 or more goods. Any exception thrown here, including one
     * from a detached host, is caught and ignored so scrolling carries on.
     */
    private void reportExposure(int lastPos, int loadMoreTriggerNums) {
        try {
            if (loadedCount > loadMoreTriggerNums) {
                ExposureReporter.report(lastPos, loadedCount + "", loadMoreTriggerNums, hostActivity.getExposureType(),
                        hostActivity.getExposureName(), hostActivity.getExposureSource(), hostActivity.getExposureRecord(), recyclerGoodsList);
                ExposureReporter.record(0, hostActivity.getExposureStart(), hostActivity.getExposureRecord());
            }
        } catch (Exception e) {

        }
    }

    // Lazy
    @Override
    protected void lazyLoad() {
        // Loads only when the page is visible, the view is ready, nothing is loaded yet and a host
        // is attached. Once the list is filled, later visibility changes do not load again.
        if (isVisibleToUser && isViewPrepared && (items == null || items.size() == 0) && hostActivity != null) {
            SnapUpListPresenter presenter = (SnapUpListPresenter) getPresenter();
            presenter.loadSnapUpList(hostActivity.getApplicationContext(), pageId + "");
        }
    }

    /**
     * 打开商品详情
     */
    private void openGoodsDetail(int position, NormGoodsBean item) {
        IntentGoodsDetailBean intentGoodsDetailBean = new IntentGoodsDetailBean();
        intentGoodsDetailBean.setId(item.getId());
        intentGoodsDetailBean.setImage(item.getImage());
        intentGoodsDetailBean.setGoodsName(item.getTitle());

        // 统计
        StatEventBuilder eventBuilder = new StatEventBuilder();
        eventBuilder.setLabel("");
        eventBuilder.setPosition(statRoute);// 路由

        intentGoodsDetailBean.setEventRoute(statRoute);
        GoodsDetailNavigator.startGoodsDetail(getActivity(), intentGoodsDetailBean);
    }

    @Override
    public void showItems(SnapUpListItemEntityPhp data) {
        // A fresh list replaces the old one, so a repeated call rebuilds the rows rather than
        // appending to them.
        items = new ArrayList<>();
        loadedCount = 0;
        if (data != null) {
            // The header data copies banner, deadline and server time from the response and gets
            // only the top goods.
            SnapUpListItemEntityPhp topData = new SnapUpListItemEntityPhp();
            topData.setBanner(data.getBanner());
            topData.setDeadline(data.getDeadline());
            topData.setServer_time(data.getServer_time());

            List<NormGoodsBean> goodsBeans = data.getData();
            if (goodsBeans != null && goodsBeans.size() > 0) {
                SnapUpListMultiItemPhp itemTop;
                SnapUpListMultiItemPhp itemMain;
                List<NormGoodsBean> topGoods = new ArrayList<>();
                int goodsSize = goodsBeans.size();

                // Five goods, for example, become a header holding goods 0 to 2 and two rows for
                // goods 3 and 4, three items in all.
                if (goodsSize > 3) {// 榜单超过 3 个
                    itemTop = new SnapUpListMultiItemPhp(1);
                    for (int i = 0; i < 3; i++) {
                        topGoods.add(goodsBeans.get(i));
                    }
                    topData.setData(topGoods);
                    itemTop.setRankTopSnap(topData);
                    items.add(itemTop);

                    for (int i = 3; i < goodsSize; i++) {
                        itemMain = new SnapUpListMultiItemPhp(2);
                        itemMain.setRankListSnap(goodsBeans.get(i));
                        items.add(itemMain);
                    }

                    adapter.setNewData(items);
                    // All goods arrive in one response, so the list is marked complete straight
                    // away.
                    adapter.loadMoreEnd("没有更多宝贝了");
                    loadedCount = items.size();

                } else {// 榜单不超过 3 个
                    // With one to three goods the header holds them all and no list rows follow,
                    // so loadedCount is 1.
                    itemTop = new SnapUpListMultiItemPhp(1);
                    for (NormGoodsBean goodsBean : goodsBeans) {
                        topGoods.add(goodsBean);
                    }
                    topData.setData(topGoods);
                    itemTop.setRankTopSnap(topData);
                    items.add(itemTop);
                    adapter.setNewData(items);
                    adapter.loadMoreEnd("没有更多宝贝了");
                    loadedCount = items.size();
                }
            } else {// data.data 为空
                // The adapter keeps its previous rows; only the status view switches to empty.
                loadStatusView.showEmpty();
            }
        } else {// data 为 null
            loadStatusView.showEmpty();
        }

    }

    @Override
    public void showLoading(String msg) {
        // The status view is switched to content, and the skeleton layout is drawn over it without
        // shimmer until hideLoading.
        loadStatusView.showContent();
        skeletonScreen = Skeleton.bind(loadStatusView)
                .load(R.layout.view_layout_skeleton_snap_up)
                .shimmer(false)
                .show();
    }

    @Override
    public void hideLoading() {
        // Does nothing when showLoading never ran, so content is not switched before a skeleton
        // exists.
        if (skeletonScreen != null) {
            loadStatusView.showContent();
            skeletonScreen.hide();
        }
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        // The skeleton is hidden before the error view appears, and that view's retry button
        // requests the page again.
        hideLoading();
        loadStatusView.showError();
    }

}
