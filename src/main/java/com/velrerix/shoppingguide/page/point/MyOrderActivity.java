/*
 * Shows the user's orders in four fixed tabs taken from TABS. Each tab is a
 * MyOrderListLocalFragment page that gets its tab, its index and the source tag read from the
 * intent. The activity registers itself as the click listener for the back button and the search
 * link, and onClick tells them apart by view id.
 */
package com.velrerix.shoppingguide.page.point;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app700166.R;
import com.velrerix.shoppingguide.page.point.bean.OrderTabBean;
import com.velrerix.shoppingguide.ui.activity.base.BaseActivity;
import com.velrerix.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.velrerix.shoppingguide.util.statusbar.StatusBarUtil;

/**
 * @desc :  我的订单：订单标签，每个标签一页订单列表；右上角进入订单查询
 */
public class MyOrderActivity extends BaseActivity {

    /** 页面来源，传给各订单列表 */
    public static final String EXTRA_FROM = "intent_tag";

    /**
     * Array order is page order. Each tab carries the order state it lists, with 0 meaning all, so
     * position 2 is 已结算 with state 2.
     */
    private static final OrderTabBean[] TABS = {new OrderTabBean("全部", 0), new OrderTabBean("已付款", 1),
            new OrderTabBean("已结算", 2), new OrderTabBean("已失效", 3)};

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initIntentTag() {
        // Null when the caller set no source; it is passed to each fragment as it is.
        intentTag = intent.getStringExtra(EXTRA_FROM);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_top_title)).setText("我的订单");
        // Back simply finishes the activity through onClick.
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        View search = findViewById(R.id.tv_my_order_search);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(this);
        StatusBarUtil.setTitleBar(this, (LinearLayout) findViewById(R.id.layout_title_my_order), false);
        ViewPager pager = findViewById(R.id.viewpager_my_order);
        // FragmentPagerAdapter keeps the fragments it creates in the fragment manager and calls
        // getItem only for pages that have none yet.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return MyOrderListLocalFragment.newInstance(TABS[position], position, intentTag);
            }

            @Override
            public int getCount() {
                return TABS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TABS[position].getTabName();
            }
        });
        ((CustomTabLayout) findViewById(R.id.tab_my_order)).setupWithViewPager(pager);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall through with no action.
        if (v.getId() == R.id.linear_left_back) {
            finish();
        } else if (v.getId() == R.id.tv_my_order_search) {
            startActivity(new Intent(this, MyOrderSearchActivity.class));
        }
    }
}
