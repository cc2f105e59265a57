/*
 * Shows one round's goods list in a pull-to-refresh layout, with loading, error and empty panels
 * that IndexDdqListPresenterImpl controls through the IndexDdqNewListView getters. newInstance
 * packs the round bean and page index into arguments, and createView reads them back. The first
 * load runs lazily once the fragment is visible and prepared and the list still has no adapter.
 * Later visits only pass the last visible position to the presenter, and a pull refresh reloads
 * the list. A touch listener coordinates the pull gesture with the app bar of IndexDdqNewFragment,
 * read through that fragment's statics.
 */
package com.velrerix.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.velrerix.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenter;
import com.velrerix.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenterImpl;
import com.velrerix.shoppingguide.ui.fragment.base.BaseFragment;
import com.velrerix.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.velrerix.shoppingguide.util.log.LogUtil;
import com.velrerix.shoppingguide.util.stat.PageStatUtil;
import com.velrerix.shoppingguide.util.recycler.SpaceItemDecoration;

public class IndexDdqNewListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener,
        IndexDdqNewListView {


    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    /**
     * Raw screen coordinates of the previous touch event, kept so each move can be turned into a
     * per-event delta.
     */
    int lastX = 0;
    int lastY = 0;
    /**
     * 0 while a list page is resumed and 1 while one is paused. Because it is static, all
     * instances share it and the latest callback wins.
     */
    public static int pageState = 0;
    private IndexDdqListPresenter presenter;
    private LinearLayoutManager layoutManager;
    /**
     * Starts as an empty bean so it is never null before createView replaces it with the argument.
     */
    private RushBuyRoundBean rushBuyRound = new RushBuyRoundBean();
    private int currentPage = 0;
    private String roundShow;
    private int pageIndex;

    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean rushBuyRound, int pageIndex) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("page_obj", rushBuyRound);
        // pageIndex is boxed to an Integer and stored as a Serializable, and createView reads it
        // back with getInt.
        bundle.putSerializable("page_index", pageIndex);
        IndexDdqNewListFragment newListFragment = new IndexDdqNewListFragment();
        newListFragment.setArguments(bundle);
        return newListFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here, after super has inflated the view, makes the @Bind fields available to
        // initView and lazyLoad.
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
        pageState = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        pageState = 1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        rushBuyRound = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        // Reads round_show once and keeps it for the page-stat calls in onVisible.
        roundShow = rushBuyRound.getRound_show();
        pageIndex = getArguments().getInt("page_index");
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10018, 15));
        // Marks the fragment prepared before calling lazyLoad, so a page that is already visible
        // loads here; otherwise the call returns without loading.
        isPrepared = true;
        lazyLoad();
        // Pulls call onRefresh on this fragment.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                // The listener only watches the gesture; actions other than down and move leave
                // lastX and lastY unchanged.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = rawX;
                        lastY = rawY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Offsets are per-event deltas, because lastX and lastY are updated on
                        // every move. For example, a previous y of 400 and a new y of 412 give
                        // offsetY 12, which is a downward drag.
                        int offsetX = rawX - lastX;
                        int offsetY = rawY - lastY;
                        lastX = rawX;
                        lastY = rawY;
                        // 下拉时若顶部栏未完全展开，先展开顶部栏并暂停下拉刷新
                        if (offsetY > 0) {
                            // A negative scrollOffset means the app bar is partly collapsed. The
                            // bar is expanded with animation and refresh is turned off, so this
                            // drag opens the bar instead of starting a refresh.
                            if (IndexDdqNewFragment.scrollOffset < 0) {
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else {
                                // Refresh comes back only on a later downward move made after the
                                // bar reports offset 0; upward moves never re-enable it.
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        LogUtil.d("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning false hands the event on to SwipeToLoadLayout's own handling.
                return false;
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isVisible) {
            // Rebuilds the round data and page index from the arguments if the bean has been
            // cleared.
            if (rushBuyRound == null) {
                rushBuyRound = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
                roundShow = rushBuyRound.getRound_show();
                pageIndex = getArguments().getInt("page_index");
            }
            PageStatUtil.recordPage(getContext(), "" + roundShow);
            // Reports the page number as pageIndex + 1, so index 0 is logged as "1".
            PageStatUtil.recordPageEvent(getContext(), "" + (pageIndex + 1), "", roundShow, "" + roundShow);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isVisible) {
            if (rushBuyRound.getRound_show() != null) {

            }
        }
    }

    @Override
    protected void lazyLoad() {
        if (isVisible && isPrepared) {
            // Resets the position to 1. A first load keeps that value, and a page that already has
            // data replaces it with the last visible item.
            presenter.setCurrentPosition(1);
            // A missing adapter means the list has never loaded. In that case initList runs before
            // loadGoodsList, and a detached fragment (mActivity null) skips both.
            if (recyclerGoodsList.getAdapter() == null) {
                if (mActivity != null) {
                    presenter.initList();
                    // The first load passes 70004, while a pull refresh passes 70001.
                    presenter.loadGoodsList(70004);
                }
            } else {
                // findLastVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no item
                // is visible, and that value is passed on as it is.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                presenter.setCurrentPosition(lastVisibleItem);
            }

        }
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqListPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onItemClick(int position) {

    }


    @Override
    public void onRefresh() {
        // Reloads through the presenter, which is reached through getSwipeLayout and can end the
        // refresh state.
        presenter.loadGoodsList(70001);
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
    public RushBuyRoundBean getRushBuyRound() {
        return rushBuyRound;
    }

    @Override
    public String getSubtitle() {
        // getSubtitle, getHint and getFooterText all return null here.
        return null;
    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public String getFooterText() {
        return null;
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
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        // The floating-button views come from IndexDdqNewFragment's statics and are null while
        // that fragment has no view.
        return IndexDdqNewFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnNum() {
        return IndexDdqNewFragment.getLinearFloatBtnNum();
    }

    @Override
    public LinearLayout getFloatBtnToTop() {
        return IndexDdqNewFragment.getLinearFloatBtnToTop();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        // The coordinator and app bar also come from IndexDdqNewFragment's statics, so this page
        // shares them with every other list page.
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }
}
