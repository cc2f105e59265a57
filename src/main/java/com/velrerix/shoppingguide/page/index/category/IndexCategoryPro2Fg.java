/*
 * Shows a two-column category screen: first-level categories in a vertical tab list beside a
 * vertical pager of second-level pages, under a search bar that shows a featured hot keyword.
 * createView inflates the layout, stores the tab layout, pager and activity in static fields and
 * marks the fragment prepared. Once the fragment is also visible, lazyLoad fetches the category
 * list. loadCategoryData installs an empty adapter, shows a shimmer skeleton and requests the list
 * on an IO thread; back on the main thread the result resizes and fills the tabs and feeds the
 * pager adapter, while a failure shows a reload view. onDestroyView unbinds the views and clears
 * the static fields.
 */
package com.velrerix.shoppingguide.page.index.category;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.dataoke.shoppingguide.app700166.R;
import com.velrerix.shoppingguide.model.db.Goods_Search_Hot_New;
import com.velrerix.shoppingguide.network.MapiClient;
import com.velrerix.shoppingguide.page.index.category.adapter.CategoryLevel2FgAdapter;
import com.velrerix.shoppingguide.page.index.category.adapter.CategoryTabAdapter;
import com.velrerix.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.velrerix.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.velrerix.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.velrerix.shoppingguide.page.index.category.widget.verticaltablayout.CheckableTabItemView;
import com.velrerix.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.velrerix.shoppingguide.page.index.home.presenter.HotSearchStore;
import com.velrerix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.velrerix.shoppingguide.util.common.DensityUtils;
import com.velrerix.shoppingguide.util.log.LogUtil;
import com.velrerix.shoppingguide.util.intent.JumpUtil;
import com.velrerix.shoppingguide.util.net.NetSettingUtil;
import com.velrerix.shoppingguide.util.stat.PageStatUtil;
import com.velrerix.shoppingguide.util.stat.event.record.EventStatUtil;
import com.velrerix.shoppingguide.util.stat.event.bean.StatEventBuilder;
import com.dtk.lib_net.params.ParamsUtil;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 超级分两栏式分类
 */
public class IndexCategoryPro2Fg extends BaseChildFragment implements
        View.OnClickListener,
        OnRefreshListener {
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;
    /**
     * Hot keyword that the search click passes on to the search screen; it is assigned only in
     * showHotSearchKeyword and is null until that runs.
     */
    Goods_Search_Hot_New hotSearch;
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;//基础视图,用于加载数据

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    LinearLayout topBase;

    /**
     * These are static so that the static updateTabs and updateLevel2Adapter can reach them. Every
     * instance shares them, and they point at whichever instance last ran createView (or
     * loadCategoryData, for adapter). onDestroyView sets them back to null.
     */
    static VerticalTabLayout tabLayout;
    static DummyViewPager viewPager;
    private SkeletonScreen skeletonScreen;
    static CategoryLevel2FgAdapter adapter;
    static FragmentActivity activity;

    /**
     * Attaches an empty argument bundle; nothing in this class reads from it.
     */
    public static IndexCategoryPro2Fg newInstance() {
        Bundle args = new Bundle();
        IndexCategoryPro2Fg fragment = new IndexCategoryPro2Fg();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void resetPage() {

    }

    /**
     * Returns true for every key code except back; the event argument is not consulted.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_category_pro2, container, false);
        topBase = rootView.findViewById(R.id.index_category_top_base);
        // The status bar height becomes the top padding of the header container, so the search bar
        // sits below the status bar.
        int topPadding = DensityUtils.getStatusBarHeight();
        topBase.setPadding(0, topPadding, 0, 0);
        tabLayout = rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = rootView.findViewById(R.id.vertical_viewpager_category_level1);
        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        activity = (FragmentActivity) getActivity();
        // isPrepared must be set before lazyLoad is called, because lazyLoad does nothing unless
        // isPrepared and isVisible both hold. If the fragment is not visible yet, loading waits
        // for a later lazyLoad call.
        isPrepared = true;
        lazyLoad();
    }


    @Override
    protected void initView() {
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records a click event with a fixed action, label, position and mode. It then
                // builds a stat key from the same position and label, and opens search with that
                // key and the current hotSearch.
                StatEventBuilder builder = new StatEventBuilder();
                builder.setAction("click");
                builder.setLabel("超级分类搜索");
                builder.setPosition("超级分类");
                builder.setMode("normal");
                EventStatUtil.recordEvent(activity.getApplicationContext(), builder.getAction(), builder.getLabel(),
                        builder.getPosition(), builder.getMode(), builder.getExtra());
                final String statKey = EventStatUtil.buildStatKey(false,
                        builder.getPosition(), builder.getLabel());
                JumpUtil.startSearch(activity, "intent_search_from_normal_start", statKey, hotSearch);
            }
        });
        // These listeners are attached once; loadCategoryData later replaces the adapter and tabs
        // without registering them again.
        bindTabWithViewPager();
        setNetSettingListener();
    }

    private void showHotSearchKeyword() {
        if (tvSearch != null) {
            List<Goods_Search_Hot_New> hotSearchList = HotSearchStore.hotSearchList;
            LogUtil.i("IndexCategoryPro2Fg-hotSearchList-->" + hotSearchList.size());
            hotSearch = new Goods_Search_Hot_New();
            // The loop does not stop at the first match, so the last entry with assign equal to 1
            // wins. If nothing matches, hotSearch stays the fresh object created just above.
            for (Goods_Search_Hot_New gshn : hotSearchList) {
                if (gshn.getAssign() == 1) {
                    hotSearch = gshn;
                }
            }
            String text = hotSearch.getName();
            // TextUtils.isEmpty treats null like an empty string, so a missing or empty name falls
            // back to the default label 搜索.
            if (!TextUtils.isEmpty(text)) {
                tvSearch.setText(text);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }

    public static void updateTabs(List<CategoryLevel1> levelList) {
        // A single first-level category with a non-empty image is enough to switch to the wider
        // tab column.
        boolean containGif = false;
        for (CategoryLevel1 level : levelList) {
            if (!TextUtils.isEmpty(level.getImage())) {
                containGif = true;
                break;
            }
        }
        // Zero widths with weights split the row: 0.3/0.7 when an image is present, otherwise
        // 0.25/0.75. On a 360px-wide row that gives 108px and 252px, versus 90px and 270px. An
        // empty list takes the 0.25/0.75 branch.
        if (containGif) {
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 0.3f);
            LinearLayout.LayoutParams vpParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 0.7f);
            tabLayout.setLayoutParams(tabParams);
            viewPager.setLayoutParams(vpParams);
        } else {
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 0.25f);
            LinearLayout.LayoutParams vpParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 0.75f);
            tabLayout.setLayoutParams(tabParams);
            viewPager.setLayoutParams(vpParams);
        }
        // Each tab is 45dp tall, converted to pixels. Every call installs a new tab adapter, which
        // replaces the previous tabs.
        tabLayout.setTabHeight(DensityUtils.dp2px(45.0));
        CategoryTabAdapter tabAdapter = new CategoryTabAdapter(activity, levelList);
        tabLayout.setTabAdapter(tabAdapter);
    }

    /**
     * 竖起tab绑定viewpager
     */
    private void bindTabWithViewPager() {
        //层次1的tab联动viewPager
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(CheckableTabItemView tab, int position) {
                // Tab position is used directly as the page position, so tabs and pages must list
                // categories in the same order. Both come from the same level1List in
                // loadCategoryData.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(CheckableTabItemView tab, int position) {

            }
        });
        //层次1＝viewPager联动tab

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // When the user swipes to a page, the tab at the same index is selected, keeping
                // the two columns in step.
                tabLayout.setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 加载超级分类数据
     */
    private void loadCategoryData() {
        //显示skeleton
        showSkeleton();
        //隐藏基础视图
        linearCategoryBase.setVisibility(View.INVISIBLE);
        //初始化超级分类适配器
        ArrayList<CategoryLevel1> levelList = new ArrayList<>();
        // A new adapter with an empty list replaces the old one before the request, which clears
        // any earlier pages. The response later fills this adapter through updateLevel2Adapter.
        adapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(),
                levelList, viewPager, "超级分类");
        viewPager.setAdapter(adapter);
        // Pages are separated by an 80dp gap drawn in white.
        viewPager.setPageMargin(DensityUtils.dp2px(80.0));
        viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));
        //隐藏错误view
        linearErrorReload.setVisibility(View.GONE);
        //请求分类数据
        Map<String, String> params = new HashMap<>();
        // The r parameter selects the category list; ParamsUtil builds the final parameter map
        // from this map and the activity.
        params.put("r", "list/cates");
        MapiClient.getApi("http://mapi.shopguide.example/").getCategoryList(ParamsUtil.buildParams(params, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseCategoryProNew>() {
                    @Override
                    public void accept(ResponseCategoryProNew responseCategoryProNew) {
                        LogUtil.i("IndexCategoryProFragment--call---->" + responseCategoryProNew.getStatus());
                        if (responseCategoryProNew != null) {
                            // updateTabs iterates this list, so a null data field throws inside
                            // this callback.
                            List<CategoryLevel1> level1List = responseCategoryProNew.getData();
                            hideSkeleton();
                            linearCategoryBase.setVisibility(View.VISIBLE);
                            // The tabs and the pager data are both updated from the same list in
                            // the same callback, so tab positions and page positions match.
                            updateTabs(level1List);
                            updateLevel2Adapter(level1List);
                        } else {
                            showErrorView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Handles request and parsing failures. RxJava also routes here any
                        // exception thrown inside the success consumer above, so those also show
                        // the reload view. The throwable itself is only logged.
                        showErrorView();
                        LogUtil.i("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                        LogUtil.e("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                        throwable.printStackTrace();
                    }
                });


    }

    private void showErrorView() {
        // After onDestroyView, ButterKnife has nulled the views, so a result that arrives once the
        // view is gone changes nothing here.
        if (linearErrorReload != null) {
            hideSkeleton();
            linearErrorReload.setVisibility(View.VISIBLE);
            // The retry listener is set again on each failure, replacing the previous one. A retry
            // runs the full load, including installing a new empty adapter.
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCategoryData();
                }
            });
        }
    }

    public static void updateLevel2Adapter(List<CategoryLevel1> levelList) {
        // Does nothing before the first load and after onDestroyView, while adapter is null.
        if (adapter != null) {
            adapter.updateData(levelList);
        }
    }

    private void showSkeleton() {
        // Hides any skeleton left from an earlier load before skeletonScreen is overwritten, so a
        // retry or refresh does not leave a stale placeholder showing.
        hideSkeleton();
        // A shimmer placeholder over linearCategoryBase, with a 1000 ms cycle at a 30 degree
        // angle. It stays until hideSkeleton runs on success or failure.
        skeletonScreen = Skeleton.bind(linearCategoryBase)
                .load(R.layout.view_layout_skeleton_tab_category)
                .shimmer(true)
                .duration(1000)
                .color(R.color.skeleton_shimmer_color)
                .angle(30)
                .show();
    }


    @Override
    protected void lazyLoad() {
        if (isVisible && isPrepared) {
            // The hot keyword is refreshed on every call that passes the check above, whereas the
            // category load below is guarded separately.
            showHotSearchKeyword();
            //加载超级分类数据
            try {
                // An adapter is set only by loadCategoryData, so this keeps repeated visibility
                // changes from requesting the list again; reloads go through the error button or
                // onRefresh instead.
                if (viewPager.getAdapter() == null) {
                    loadCategoryData();
                }
            } catch (Exception e) {
                // An exception while starting the load is logged and swallowed, leaving whatever
                // is already on screen.
                LogUtil.e("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    public void onRefresh() {
        //重新加载超级分类数据
        loadCategoryData();
    }

    public void setNetSettingListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link in the error view opens the device's network settings.
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields through the view binder. The static fields are cleared
        // too, because they outlive this instance and would otherwise keep its views and activity
        // reachable.
        ButterKnife.unbind(this);
        tabLayout = null;
        viewPager = null;
        adapter = null;
        activity = null;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Records a page view under the category page name every time the fragment becomes
        // visible.
        PageStatUtil.recordPage(getContext(), "超级分类");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isFirstLoad) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void hideSkeleton() {
        // Does nothing if no skeleton has been shown yet.
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }
}
