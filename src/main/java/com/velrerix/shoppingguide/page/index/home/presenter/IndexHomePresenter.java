/*
 * loadData fetches the tab entries into the static tabs list. Its first success builds the tab
 * pager, and later ones only notify it. get, goodsAdapter and columnUrl are shared with the other
 * home presenters. get turns a route plus key/value pairs into a request, runs it on the io
 * scheduler and delivers the reply on the main thread. Other loaders fill the hot words and
 * recommended word, the sign state and the floating ad. Because tabs is static, columnUrl sees the
 * latest loaded tabs, and constructing a presenter empties them.
 */
package com.velrerix.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app700166.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.ParamsUtil;
import com.dtk.lib_view.imageview.ImageLoader;
import com.velrerix.shoppingguide.common.state.PageState;
import com.velrerix.shoppingguide.model.db.Goods_Search_Hot_New;
import com.velrerix.shoppingguide.network.ApiService;
import com.velrerix.shoppingguide.network.MapiClient;
import com.velrerix.shoppingguide.page.index.home.HomeCategoryNewFragment;
import com.velrerix.shoppingguide.page.index.home.HomePickNewFragment;
import com.velrerix.shoppingguide.page.index.home.HomeWebColumnFragment;
import com.velrerix.shoppingguide.page.index.home.IndexHomeView;
import com.velrerix.shoppingguide.page.index.home.bean.HomeEntryBean;
import com.velrerix.shoppingguide.page.index.nine.adapter.NineGoodsListAdapter;
import com.velrerix.shoppingguide.ui.fragment.base.BaseFragment;
import com.velrerix.shoppingguide.util.common.LoginUtil;
import com.velrerix.shoppingguide.util.intent.JumpUtil;
import com.velrerix.shoppingguide.util.stat.event.record.EventStatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页：头部标签（每个一页：精选、分类、网页栏目）、推荐搜索词、签到状态、悬浮广告、分类网格。
 */
public class IndexHomePresenter {

    private static final String URL = "http://mapi.shopguide.example/";
    // 头部标签；网页栏目按标题找地址
    private static List<HomeEntryBean> tabs = new ArrayList<>();
    private final IndexHomeView view;
    /**
     * Pages by position, filled as the pager creates them and read by getPageFragment.
     */
    private final SparseArray<BaseFragment> pages = new SparseArray<>();
    private FragmentPagerAdapter adapter;
    /**
     * The last recommended word, or null, handed to the search page.
     */
    private Goods_Search_Hot_New recommend;

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
        // Replaces the static list, so columnUrl returns null until this presenter's loadData
        // succeeds.
        tabs = new ArrayList<>();
    }

    /** 请求路由 r（kv 为其余参数，名、值交替），在主线程处理应答；onError 为 null 时忽略出错 */
    static <T> Disposable get(Context context, BiFunction<ApiService, Map<String, String>, Flowable<BaseResult<T>>> call,
                              Consumer<BaseResult<T>> onResult, Consumer<Throwable> onError, String r, String... kv) {
        Map<String, String> params = new HashMap<>();
        params.put("r", r);
        // Pairs are read two at a time, and a trailing key without a value is dropped. For
        // example, kv {"page","2","x"} adds only page=2. A kv key of r would overwrite the route.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        // With a null onError an empty handler is still passed, so errors are swallowed and do not
        // reach RxJava's global error handler.
        return call.apply(MapiClient.getApi(URL), ParamsUtil.buildParams(params, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, onError != null ? onError : e -> {
                });
    }

    /** 9.9 的商品列表，换成两列用的竖排格子 */
    static NineGoodsListAdapter goodsAdapter(Activity activity, String eventRoute) {
        return new NineGoodsListAdapter(activity, eventRoute) {
            {
                // The anonymous subclass sets the protected layout field in an instance
                // initializer, which runs right after the superclass constructor.
                mLayoutResId = R.layout.item_home_goods;
            }
        };
    }

    static String columnUrl(String title) {
        for (HomeEntryBean tab : tabs) {
            // Only type 3 entries match, and the first with an equal title wins. equals is called
            // on the entry's title, so a null argument never matches.
            if (tab.getType() == 3 && tab.getTitle().equals(title)) {
                return tab.getUrl();
            }
        }
        return null;
    }

    public void loadData() {
        get(view.getHostActivity(), ApiService::getHomeTabs, result -> {
            if (result.getStatus() != 0 || result.getData() == null) {
                onTabsError();
                return;
            }
            view.getErrorReloadBase().setVisibility(View.GONE);
            // The list is cleared and refilled in place, so the adapter, which reads tabs by
            // position, sees the new entries once notified.
            tabs.clear();
            tabs.addAll(result.getData());
            // The first success builds and links the pager; later successes only notify the
            // adapter and the tab layout.
            if (adapter == null) {
                adapter = new PagesAdapter(view.getHostFragment().getChildFragmentManager());
                view.getViewPager().setAdapter(adapter);
                view.getTabLayout().setupWithViewPager(view.getViewPager());
            } else {
                adapter.notifyDataSetChanged();
                view.getTabLayout().notifyDataSetChanged();
            }
        }, e -> onTabsError(), "home/tabs");
    }

    private void onTabsError() {
        // The error view appears only when no tabs were ever shown; a failed reload keeps the
        // existing tabs.
        if (adapter == null) {
            view.getErrorReloadBase().setVisibility(View.VISIBLE);
            view.getErrorReloadBase().findViewById(R.id.btn_net_error_reload).setOnClickListener(v -> loadData());
        }
    }

    /** 热词存入 HotSearchStore，最后一个 assign 为 1 的是推荐词 */
    public void loadSearchRecommend() {
        get(view.getHostActivity(), ApiService::getHotWords, result -> {
            // Status is not checked; any non-null data replaces the stored hot words.
            if (result.getData() != null) {
                HotSearchStore.hotSearchList.clear();
                HotSearchStore.hotSearchList.addAll(result.getData());
                recommend = null;
                for (Goods_Search_Hot_New word : result.getData()) {
                    // recommend keeps being overwritten, so the last word with assign 1 wins;
                    // assigns 0, 1, 0, 1 pick the fourth. With no such word the text falls back to
                    // the default.
                    recommend = word.getAssign() == 1 ? word : recommend;
                }
                view.getRecommendTextView().setText(recommend == null ? "搜索" : recommend.getName());
            }
        }, null, "home/hot_words");
    }

    public void loadSignState() {
        // Logged-out users see the not-signed block without any request.
        if (!LoginUtil.isLogin(view.getHostActivity())) {
            showSigned(false);
            return;
        }
        get(view.getHostActivity(), ApiService::getSignState, result -> showSigned(Boolean.TRUE.equals(result.getData())), null, "home/sign");
    }

    /**
     * The two blocks always toggle opposite each other; null sign data arrives here as false
     * through Boolean.TRUE.equals.
     */
    private void showSigned(boolean signed) {
        view.getNotSignBase().setVisibility(signed ? View.GONE : View.VISIBLE);
        view.getSignLinear().setVisibility(signed ? View.VISIBLE : View.GONE);
    }

    public void loadFloatAd() {
        get(view.getHostActivity(), ApiService::getFloatAd, result -> {
            HomeEntryBean ad = result.getData();
            // Shown only when an image and a float base exist; a missing ad leaves the base as it
            // was.
            if (ad != null && !TextUtils.isEmpty(ad.getImage()) && view.getFloatBase() != null) {
                view.getFloatBase().setVisibility(View.VISIBLE);
                ImageLoader.load(ad.getImage(), view.getFloatContent(), 4);
                view.getFloatContent().setOnClickListener(v -> openUrl(ad.getUrl()));
                // Closing only hides the base, so a later loadFloatAd can show it again.
                view.getFloatCloseBase().setOnClickListener(v -> view.getFloatBase().setVisibility(View.GONE));
            }
        }, null, "home/float_ad");
    }

    public void onPageVisible() {
        // Marks the page state as home while this page is visible.
        PageState.update("home");
    }

    // 回到首页时可能已登录、签到
    public void refreshOnVisible() {
        // Only the sign state is reloaded here.
        loadSignState();
    }

    public void onPageInvisible() {
        // Set back to "-1" when the home page leaves view.
        PageState.update("-1");
    }

    public void openUrl(String url) {
        // An empty or null url does nothing; otherwise the url is opened through an ACTION_VIEW
        // intent.
        if (!TextUtils.isEmpty(url)) {
            view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /** 第 position 页；还没建时给一个不处理推送的空页面 */
    public BaseFragment getPageFragment(int position) {
        BaseFragment page = pages.get(position);
        // The fallback page is not stored, so each call builds a new one until the pager creates
        // the real page.
        return page != null ? page : new HomeWebColumnFragment();
    }

    public void loadCategoryGrid() {
        // Built from the current tabs, so the grid is empty before loadData succeeds.
        List<String> titles = new ArrayList<>();
        for (HomeEntryBean tab : tabs) {
            titles.add(tab.getTitle());
        }
        view.getCategoryGrid().setAdapter(new ArrayAdapter<>(view.getHostActivity(), android.R.layout.simple_list_item_1, titles));
    }

    public void toSearch() {
        // The host activity must be a FragmentActivity for this cast.
        JumpUtil.startSearch((FragmentActivity) view.getHostActivity(), "intent_search_from_normal_start",
                EventStatUtil.buildStatKey(false, "首页", "搜索"), recommend);
    }

    private class PagesAdapter extends FragmentPagerAdapter {

        PagesAdapter(android.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            HomeEntryBean tab = tabs.get(position);
            // Type 1 gives the pick page and type 3 a web column, with the title passed for both
            // arguments so columnUrl can later find its address. Any other type gives a category
            // page with the tab id.
            BaseFragment page = tab.getType() == 1 ? HomePickNewFragment.newInstance(tab.getTitle(), "" + tab.getId(), position, "首页")
                    : tab.getType() == 3 ? HomeWebColumnFragment.newInstance(tab.getTitle(), tab.getTitle(), position)
                    : HomeCategoryNewFragment.newInstance(tab.getTitle(), tab.getId(), position, "首页");
            // Recorded so getPageFragment can return the page the pager made.
            pages.put(position, page);
            return page;
        }

        @Override
        public int getCount() {
            // The count follows tabs, which is empty until the first successful load.
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getTitle();
        }
    }
}
