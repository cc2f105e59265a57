/*
 * Runs the daily half-price screen, where each round is a tab with its own page of goods in the
 * view pager. The activity only binds views and routes clicks. The presenter is built from the
 * intent's stat tag, loads the rounds and fills the tabs, pager, containers and action button
 * through the HalfFareActivityView getters. The header, title, subtitle, footer and bottom bar are
 * shared by all pages, so they are kept in static fields that list pages read through the static
 * getters. initPresenter reads intentTag, so it sees the stat tag only if initIntentTag has
 * already run.
 */
package com.velrerix.shoppingguide.page.halffare;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app700166.R;
import com.velrerix.shoppingguide.page.mrbj.presenter.HalfFareActivityPresenter;
import com.velrerix.shoppingguide.ui.activity.base.BaseFgActivity;
import com.velrerix.shoppingguide.ui.widget.HackyViewPager;
import com.velrerix.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.velrerix.shoppingguide.util.net.NetSettingUtil;

/**
 * 每日半价：场次做标签，每场一页商品；场次头部、尾部与底部栏是各页共用的（静态，列表页读取）。
 */
public class HalfFareNewActivity extends BaseFgActivity implements HalfFareActivityView {

    /**
     * Extra key read in initIntentTag; its value becomes intentTag and is passed to the presenter.
     */
    public static final String EXTRA_FROM_STAT = "intent_from_stat";

    /**
     * These shared views are static, so they hold the views of whichever instance last ran
     * initViews and are null before any instance has.
     */
    private static RelativeLayout headerLayout;
    private static LinearLayout footerLayout;
    private static TextView headerTitleView;
    private static TextView headerSubtitleView;
    private static LinearLayout bottomLayout;

    private CustomTabLayout tabLayout;
    private HackyViewPager viewPager;
    private RelativeLayout topContainer;
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;
    private Button actionButton;
    private HalfFareActivityPresenter presenter;

    /**
     * Returns null until some instance has run initViews.
     */
    public static RelativeLayout getHeaderLayout() {
        return headerLayout;
    }

    public static LinearLayout getFooterLayout() {
        return footerLayout;
    }

    public static TextView getHeaderTitleView() {
        return headerTitleView;
    }

    public static TextView getHeaderSubtitleView() {
        return headerSubtitleView;
    }

    public static LinearLayout getBottomLayout() {
        return bottomLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_half_fare_new;
    }

    @Override
    protected void initIntentTag() {
        // getStringExtra gives null when the extra is absent, so the presenter then gets a null
        // tag.
        intentTag = intent.getStringExtra(EXTRA_FROM_STAT);
    }

    @Override
    public void initPresenter() {
        presenter = new HalfFareActivityPresenter(this, intentTag);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        headerLayout = findViewById(R.id.relative_half_fare_header);
        headerTitleView = findViewById(R.id.tv_half_fare_header_title);
        headerSubtitleView = findViewById(R.id.tv_half_fare_header_subtitle);
        footerLayout = findViewById(R.id.linear_half_fare_footer);
        bottomLayout = findViewById(R.id.linear_half_fare_bottom);
        tabLayout = findViewById(R.id.tab_half_fare_rounds);
        viewPager = findViewById(R.id.viewpager_half_fare);
        topContainer = findViewById(R.id.relative_half_fare_top);
        leftContainer = findViewById(R.id.linear_half_fare_left);
        rightContainer = findViewById(R.id.linear_half_fare_right);
        // The reload button and the network-settings link are looked up inside the error
        // container.
        View error = findViewById(R.id.linear_half_fare_error);
        actionButton = error.findViewById(R.id.btn_net_error_reload);
        // All three click targets use this activity as their listener, and onClick tells them
        // apart by view identity.
        leftContainer.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        error.findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        presenter.loadRounds();
    }

    @Override
    public void onClick(View v) {
        if (v == leftContainer) {
            finish();
        } else if (v == actionButton) {
            // Retry runs the same load as loadData.
            presenter.loadRounds();
        } else {
            // Any other view that reaches here is the network-settings link, the only other view
            // given this listener.
            NetSettingUtil.openNetSetting(this);
        }
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public BaseFgActivity getBaseActivity() {
        return this;
    }

    @Override
    public LinearLayout getLeftContainer() {
        return leftContainer;
    }

    @Override
    public LinearLayout getRightContainer() {
        return rightContainer;
    }

    @Override
    public Button getActionButton() {
        return actionButton;
    }

    @Override
    public RelativeLayout getTopContainer() {
        return topContainer;
    }
}
