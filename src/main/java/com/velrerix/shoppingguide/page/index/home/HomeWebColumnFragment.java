/*
 * Shows a web page as one home tab inside a pull-to-refresh container, and leaves loading to
 * HomeWebColumnPresenterImpl. The fragment fulfils HomeWebColumnView by exposing its bound web
 * view, loading and error panels and the page title from its arguments. initView wires the refresh
 * listener, initialises the presenter and triggers lazyLoad. lazyLoad hides the parent's floating
 * controls whenever the tab becomes visible and loads the page once per view lifetime.
 * Pull-to-refresh reloads the page every time.
 */
package com.velrerix.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.velrerix.shoppingguide.page.index.home.presenter.HomeWebColumnPresenter;
import com.velrerix.shoppingguide.page.index.home.presenter.HomeWebColumnPresenterImpl;
import com.velrerix.shoppingguide.page.index.home.view.ExtendedWebView;
import com.velrerix.shoppingguide.ui.fragment.base.BaseFragment;
import com.velrerix.shoppingguide.util.net.NetSettingUtil;

public class HomeWebColumnFragment extends BaseFragment
        implements
        OnRefreshListener,
        OnItemClickListener,
        HomeWebColumnView {
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    ExtendedWebView webviewColumn;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;


    private HomeWebColumnPresenter presenter;
    /**
     * Keeps the page from loading again each time the tab is shown. onDestroyView resets it so a
     * recreated view loads again.
     */
    private boolean isDataLoaded = false;
    String pageTitle;

    public HomeWebColumnFragment() {

    }

    /**
     * Values are concatenated with an empty string, so a null name or title is stored as the text
     * "null" and not as null.
     */
    public static HomeWebColumnFragment newInstance(String pageName, String pageTitle, int pageIndex) {
        Bundle args = new Bundle();
        args.putString("page_name", "" + pageName);
        args.putString("PAGE_STR_PARAM1", "" + pageTitle);
        args.putInt("page_index", pageIndex);
        HomeWebColumnFragment fragment = new HomeWebColumnFragment();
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
    protected void lazyLoad() {
        if (isVisible && isPrepared) {
            try {
                // Hides IndexHomeNewFragment's draggable float view and float button every time
                // the tab is shown. Any exception here is swallowed, so loading still goes ahead
                // if those views are not available.
                IndexHomeNewFragment.getDragFloatView().setVisibility(View.GONE);
                IndexHomeNewFragment.getFloatBtn().setVisibility(View.GONE);
            } catch (Exception e) {}
            // The flag is set only after loadWebPage returns. If that call throws, the next
            // visible pass tries again.
            if (!isDataLoaded) {
                presenter.loadWebPage();
                isDataLoaded = true;
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isLoaded) {
        }
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_web_column, container, false);
    }

    @Override
    protected void initView() {
        try {
            // If reading the arguments fails, pageTitle stays null and getPageTitle returns null.
            pageTitle = getArguments().getString("PAGE_STR_PARAM1");
        } catch (Exception e) {}
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The presenter is initialised before lazyLoad, so the first loadWebPage call runs on an
        // initialised presenter. initPresenter must already have created it.
        presenter.init();
        // INVISIBLE hides the back control but keeps its space in the layout.
        linear_left_back.setVisibility(View.INVISIBLE);
        isPrepared = true;
        lazyLoad();
        setNetErrorClickListener();
    }

    @Override
    public void initPresenter() {
        presenter = new HomeWebColumnPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public ExtendedWebView getWebView() {
        return webviewColumn;
    }

    @Override
    public String getPageTitle() {
        return pageTitle;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public void onRefresh() {
        // Unlike lazyLoad, refresh ignores isDataLoaded and always reloads.
        presenter.loadWebPage();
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
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding follows the superclass, which creates the root view that the @Bind fields point
        // into.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Resetting here means the next view created for this fragment loads the page again on its
        // first visible lazyLoad.
        isDataLoaded = false;
    }
}
