/*
 * Hosts a screen with a tab indicator, a pager, and loading and network-error panels, all filled
 * and toggled by IndexDdqPresenterImpl through the IndexDdqNewView getters. createView inflates
 * the layout and stores the floating-button views, the coordinator and the app bar in static
 * fields. initView keeps the static scrollOffset in step with the app bar, and
 * IndexDdqNewListFragment reads those statics directly. Loading is lazy: it starts only when the
 * fragment is both visible and prepared, and only while the pager has no adapter yet.
 * onDestroyView unbinds the injected fields and clears the statics.
 */
package com.velrerix.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app700166.R;
import com.velrerix.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.velrerix.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.velrerix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.velrerix.shoppingguide.ui.widget.HackyViewPager;
import com.velrerix.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.velrerix.shoppingguide.util.log.LogUtil;
import com.velrerix.shoppingguide.util.stat.PageStatUtil;

public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqNewView {

    /**
     * Latest vertical offset of the app bar, written by the listener in initView. It is 0 when the
     * bar is fully expanded and negative as it collapses, and IndexDdqNewListFragment checks it
     * before allowing pull-to-refresh.
     */
    public static int scrollOffset = 0;
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    /**
     * Static so that list pages can reach these views without holding this fragment. Only one
     * instance's views are kept at a time, and they are null before createView and after
     * onDestroyView.
     */
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    private IndexDdqPresenter presenter;

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * Stores tag under the "tag" argument key; nothing in this class reads it back.
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexDdqNewFragment indexDdqNewFragment = new IndexDdqNewFragment();
        indexDdqNewFragment.setArguments(bundle);
        return indexDdqNewFragment;
    }

    /**
     * Returns true for every key code except back; the event argument does not affect the result.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        // The views for the static fields are found by hand because @Bind cannot target static
        // fields.
        relativeFloatBtn = rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void initView() {
        // The listener runs on every app bar move, so scrollOffset follows both user scrolling and
        // the setExpanded calls made by list pages.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                scrollOffset = verticalOffset;
            }
        });
        // isPrepared must be set before lazyLoad runs, because that method does nothing until both
        // isPrepared and isVisible are true.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Records the page visit under an empty page name.
        PageStatUtil.recordPage(getContext(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isVisible) {
        }
    }

    @Override
    protected void lazyLoad() {
        if (isVisible && isPrepared) { // 判断Fragment是否可见且已初始化
            try {
                if (viewpager.getAdapter() == null) { // 这里判断viewPager是否有数据
                    if (viewpager != null)
                        presenter.loadData();
                }

            } catch (Exception e) {
                // Any failure while starting the load is only logged, so the screen stays up with
                // no data in it.
                LogUtil.e("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Clearing the statics releases this view hierarchy, and from then on the static getters
        // used by list pages return null.
        relativeFloatBtn = null;
        linearFloatBtnNum = linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public FragmentManager getHostFragmentManager() {
        // Returns the child fragment manager, so fragments the presenter adds through it are
        // nested under this fragment and not the activity.
        return getChildFragmentManager();
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public RelativeLayout getTabBarContainer() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getRecyclerIndicator() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }
}
