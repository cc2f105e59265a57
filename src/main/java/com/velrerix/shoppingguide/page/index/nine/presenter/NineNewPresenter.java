/*
 * Builds the 9.9 section from two requests zipped together. The first gives navigation entries,
 * shown in a four-column grid that opens gather pages. The second gives category tabs, each given
 * a list fragment in a ViewPager with a TabLayout. tabKey remembers the tab set last applied: a
 * refresh with unchanged tabs only reloads the current page, while a changed set rebuilds the tabs
 * and pages.
 */
package com.velrerix.shoppingguide.page.index.nine.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.util.Pair;
import android.view.View;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.ParamsUtil;
import com.velrerix.shoppingguide.network.ApiService;
import com.velrerix.shoppingguide.network.MapiClient;
import com.velrerix.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.velrerix.shoppingguide.page.index.nine.NineGatherSnapGoodsListActivity;
import com.velrerix.shoppingguide.page.index.nine.NineIndexView;
import com.velrerix.shoppingguide.page.index.nine.NineNewListFragment;
import com.velrerix.shoppingguide.page.index.nine.adapter.NineNavigationAdapter;
import com.velrerix.shoppingguide.page.index.nine.bean.NineNavigationBean;
import com.velrerix.shoppingguide.page.index.nine.bean.NineNewTabBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 9.9 栏目：顶部导航（打开集合页）与分类标签（每个分类一页商品列表）。
 */
public class NineNewPresenter {

    private static final String URL = "http://mapi.shopguide.example/";
    /**
     * Passed to every list fragment as its stat key.
     */
    private static final String STAT_KEY = "index/nine";
    private final NineIndexView view;
    /**
     * tabs and pages are parallel lists: position i holds tab i and its fragment, matching the
     * pager position.
     */
    private final List<NineNewTabBean> tabs = new ArrayList<>();
    private final List<NineNewListFragment> pages = new ArrayList<>();
    /**
     * Empty at first, so the first success always builds the tabs.
     */
    private String tabKey = "";

    public NineNewPresenter(NineIndexView view) {
        this.view = view;
    }

    /** 70002 首次加载；70001 下拉刷新：分类没变时只重新加载当前分类的第一页 */
    public void loadData(final int type) {
        // Retry loads as a first load, showing loading.
        view.getRetryButton().setOnClickListener(v -> loadData(70002));
        if (type == 70002) {
            showStatus(true, false);
        }
        ApiService api = MapiClient.getApi(URL);
        // zip pairs the two responses. If either request errors, onFail runs and neither result is
        // applied.
        Flowable.zip(api.getNineNavigation(params("nine/navigation")), api.getNineTabs(params("nine/tabs")), Pair::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onLoaded(type, result.first, result.second), e -> onFail(type));
    }

    public void refresh() {
        loadData(70001);
    }

    /** 推送：选中 url 的 tab_id 那个分类 */
    public void jumpToUrl(String url) {
        // A null url, or one without tab_id, gives null, which matches no tab.
        String tabId = url == null ? null : Uri.parse(url).getQueryParameter("tab_id");
        for (int i = 0; i < tabs.size(); i++) {
            // The loop does not stop at a match, so if ids repeat, the last matching tab is
            // selected.
            if (String.valueOf(tabs.get(i).getId()).equals(tabId)) {
                view.getViewPager().setCurrentItem(i);
            }
        }
    }

    private Map<String, String> params(String route) {
        Map<String, String> params = new HashMap<>();
        params.put("r", route);
        return ParamsUtil.buildParams(params, view.getHostActivity());
    }

    private void onLoaded(int type, BaseResult<List<NineNavigationBean>> navigation,
                          BaseResult<List<NineNewTabBean>> tabResult) {
        // A status other than 0 on either response fails the whole load.
        if (navigation.getStatus() != 0 || tabResult.getStatus() != 0) {
            onFail(type);
            return;
        }
        showStatus(false, false);
        setNavigation(navigation.getData());
        // Tabs (3, A) and (5, B) give the key 3:A;5:B; so any change in id, title or order changes
        // the key.
        StringBuilder key = new StringBuilder();
        for (NineNewTabBean tab : tabResult.getData()) {
            key.append(tab.getId()).append(':').append(tab.getTitle()).append(';');
        }
        // Reusing the pager needs both an existing adapter and the same key.
        if (view.getViewPager().getAdapter() != null && key.toString().equals(tabKey)) {
            // 列表页加载完后结束刷新
            pages.get(view.getViewPager().getCurrentItem()).loadFirstPage();
            return;
        }
        tabKey = key.toString();
        setTabs(tabResult.getData());
        // The rebuild path stops the refresh here. The reuse path leaves that to the list page.
        view.getSwipeLayout().setRefreshing(false);
    }

    private void onFail(int type) {
        // The error layout shows only when no tabs were ever shown. Otherwise the old content
        // stays.
        view.getSwipeLayout().setRefreshing(false);
        if (view.getViewPager().getAdapter() == null) {
            showStatus(false, true);
        }
    }

    private void setNavigation(final List<NineNavigationBean> list) {
        NineNavigationAdapter adapter = new NineNavigationAdapter(list);
        adapter.setOnItemClickListener((a, itemView, position) -> openGather(list.get(position)));
        view.getRecyclerView().setLayoutManager(new GridLayoutManager(view.getHostActivity(), 4));
        view.getRecyclerView().setAdapter(adapter);
    }

    private void openGather(NineNavigationBean navigation) {
        Activity activity = view.getHostActivity();
        // Type 2 opens the snap gather page and any other type opens the plain one. Both get the
        // title and tag, and GatherSnapPresenterImpl reads intent_tag.
        Intent intent = new Intent(activity, navigation.getType() == 2
                ? NineGatherSnapGoodsListActivity.class : NineGatherGoodsListActivity.class);
        intent.putExtra("intent_title", navigation.getTitle());
        intent.putExtra("intent_tag", navigation.getTag());
        activity.startActivity(intent);
    }

    private void setTabs(List<NineNewTabBean> list) {
        // Both lists are refilled in place because the pager adapter below reads them by position.
        tabs.clear();
        tabs.addAll(list);
        pages.clear();
        for (int i = 0; i < tabs.size(); i++) {
            pages.add(NineNewListFragment.newInstance(tabs.get(i), i, STAT_KEY));
        }
        ViewPager pager = view.getViewPager();
        pager.setAdapter(new FragmentPagerAdapter(view.getHostFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).getTitle();
            }
        });
        view.getTabLayout().setupWithViewPager(pager);
    }

    private void showStatus(boolean loading, boolean error) {
        view.getLoadingLayout().setVisibility(loading ? View.VISIBLE : View.GONE);
        view.getErrorReloadLayout().setVisibility(error ? View.VISIBLE : View.GONE);
    }
}
