/*
 * Hosts the rush-buy ranking, with one tab and one SnapUpListFragment page per category. The
 * presenter is attached in initPresenter and detached in onDestroy. loadData asks it for
 * categories, and the answer comes back through showCategories or onError. The status view's retry
 * reruns loadData. The activity also holds the exposure state that the list fragments read through
 * the getters: the type, name and source, plus a record set and start time that restart on every
 * page change.
 */
package com.velrerix.shoppingguide.page.rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app700166.R;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.velrerix.shoppingguide.page.rank.contract.SnapUpCategoryContract;
import com.velrerix.shoppingguide.page.rank.presenter.SnapUpCategoryPresenter;
import com.velrerix.shoppingguide.ui.activity.base.BaseFgActivity;
import com.velrerix.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.velrerix.shoppingguide.util.stat.PageStatUtil;
import com.velrerix.shoppingguide.util.statusbar.StatusBarUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 疯抢榜：分类标签，每个分类一页榜单（SnapUpListFragment）；榜单碎片从这里读曝光统计的参数。
 */
public class SnapUpActivity extends BaseFgActivity implements SnapUpCategoryContract.CategoryView {

    private static final String PAGE_NAME = "疯抢榜";
    /**
     * Fixed exposure type that getExposureType returns.
     */
    private static final int EXPOSURE_TYPE = 1;

    private LoadStatusView loadStatusView;
    private CustomTabLayout tabLayout;
    private ViewPager viewPager;
    private SnapUpCategoryPresenter presenter;

    // 当前分类页的曝光记录，换页时重新开始
    private final Set<Integer> exposureRecord = new HashSet<>();
    /**
     * Set when the activity is constructed and reset on every page selection.
     */
    private long exposureStart = System.currentTimeMillis();

    @Override
    public int getLayoutId() {
        return R.layout.activity_snap_up;
    }

    @Override
    protected void initIntentTag() {
        // Null when the caller set no tag; getExposureSource then falls back to PAGE_NAME.
        intentTag = intent.getStringExtra("intent_tag");
    }

    @Override
    public void initPresenter() {
        presenter = new SnapUpCategoryPresenter();
        // The presenter's view is attached here and detached in onDestroy, so its lifetime matches
        // the activity's.
        presenter.attachView(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setTitleBar(this, (LinearLayout) findViewById(R.id.linear_snap_up_title_bar), false);
        findViewById(R.id.tv_snap_up_back).setOnClickListener(v -> finish());
        loadStatusView = findViewById(R.id.load_status_snap_up);
        // Retry reruns the whole category load.
        loadStatusView.setRetryClickListener(v -> loadData());
        tabLayout = findViewById(R.id.tab_snap_up);
        tabLayout.setTabTextSize(14, 16);
        viewPager = findViewById(R.id.pager_snap_up);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Clearing the set rather than replacing it means any caller that holds it through
                // getExposureRecord sees the reset too.
                exposureRecord.clear();
                exposureStart = System.currentTimeMillis();
            }
        });
        PageStatUtil.recordPage(this, PAGE_NAME);
    }

    @Override
    protected void loadData() {
        presenter.loadCategories(getApplicationContext());
    }

    @Override
    public void showCategories(final List<SnapUpCategoryEntityPhp> data) {
        // Null or empty data shows the empty state and builds no pager.
        if (data == null || data.isEmpty()) {
            loadStatusView.showEmpty();
            return;
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets its category id, title, index and the page name.
                return SnapUpListFragment.newInstance(data.get(position).getId(), data.get(position).getTitle(), position, PAGE_NAME);
            }

            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return data.get(position).getTitle();
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void showLoading(String msg) {
        // The status view switches to its content as soon as loading starts, and hideLoading
        // leaves it as it is.
        loadStatusView.showContent();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(Throwable t) {
        // Any error shows the error state, whose retry calls loadData again.
        loadStatusView.showError();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    public int getExposureType() {
        return EXPOSURE_TYPE;
    }

    public String getExposureName() {
        return PAGE_NAME;
    }

    public String getExposureSource() {
        // For example, opened without a tag, the source is "疯抢榜".
        return intentTag != null ? intentTag : PAGE_NAME;
    }

    public Set<Integer> getExposureRecord() {
        // Returns the same set that page changes clear, so callers share and modify one record.
        return exposureRecord;
    }

    public long getExposureStart() {
        return exposureStart;
    }
}
