/*
 * One tab page of the index's new-goods list. It reads its tab bean, position and stat source from
 * the arguments set by newInstance, and lets a NewListPresenterImpl fill its recycler and status
 * views. Loading is lazy: initView marks the page prepared and calls lazyLoad, which starts the
 * first request only when the page is also visible and has no adapter yet. The floating count and
 * back-to-top controls come from IndexNineNewFragment's static getters, so every tab gets the same
 * views.
 */
package com.velrerix.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app700166.R;
import com.velrerix.shoppingguide.page.index.nine.presenter.NewListPresenter;
import com.velrerix.shoppingguide.page.index.nine.presenter.NewListPresenterImpl;
import com.velrerix.shoppingguide.page.index.nine.bean.NineNewTabBean;
import com.velrerix.shoppingguide.ui.fragment.base.BaseFragment;
import com.velrerix.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.velrerix.shoppingguide.util.net.NetSettingUtil;
import com.velrerix.shoppingguide.util.stat.PageStatUtil;
import com.velrerix.shoppingguide.util.stat.event.record.EventStatUtil;

/**
 * @desc 首页 新品列表
 */
public class NineNewListFragment extends BaseFragment implements OnItemClickListener,
        NineNewListView {
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.scroll_load_status_base)
    NestedScrollView scrollLoadStatusBase;
    //    初始化加载控件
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

    //  页面传值
    private NineNewTabBean tabBean = new NineNewTabBean();
    private String title, statKey;
    private int tabId, pageIndex;
    private NewListPresenter presenter;

    //   全局flag
    public static int sPageState = 0;

    /**
     * Supplies the arguments that createView and onVisible read. pageIndex is stored through
     * putSerializable as a boxed Integer, which getInt reads back. A fragment created without
     * these arguments gets null from getArguments, and createView then fails.
     */
    public static NineNewListFragment newInstance(NineNewTabBean tabBean, int pageIndex, String statKey) {
        Bundle args = new Bundle();
        args.putSerializable("page_obj", tabBean);
        args.putSerializable("page_index", pageIndex);
        args.putSerializable("page_from_stat", statKey);
        NineNewListFragment fragment = new NineNewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Builds a new NewListPresenterImpl on this view instead of using the presenter field, so this
     * request skips the init and setPage(1) that lazyLoad performs.
     */
    public void loadFirstPage() {
        new NewListPresenterImpl(this).requestGoods(70001);
    }

    //    网络异常处理
    public void setupNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetSettingUtil.openNetSetting(NineNewListFragment.this.getActivity());
            }
        });
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_new_list, container, false);    //  不关联父布局

        //   获取传值
        tabBean = (NineNewTabBean) getArguments().getSerializable("page_obj");
        title = tabBean.getTitle();
        tabId = tabBean.getId();
        pageIndex = getArguments().getInt("page_index");
        // The stat key's last part is the 1-based tab position: pageIndex 0 gives "1", and
        // pageIndex 2 gives "3".
        statKey = EventStatUtil.buildStatKey(false,
                getArguments().getString("page_from_stat"),
                "" + (pageIndex + 1));
    }

    @Override
    protected void initView() {
        // isPrepared must be set before lazyLoad, whose guard needs both it and isVisible. A page
        // that became visible before this point is therefore loaded here.
        isPrepared = true;
        lazyLoad();
        setupNetErrorListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after super.onCreateView lets the generated binder find the widgets inside the
        // returned view; onDestroyView's unbind nulls them again.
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

        // sPageState is static and shared by every instance. The latest onResume of any tab sets
        // it to 0, and the latest onPause sets it to 1.
        sPageState = 0;
    }

    @Override
    public void onPause() {
        super.onPause();

        sPageState = 1;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isVisible) {
            // A null title means createView has not filled these fields. They are read from the
            // arguments again, with the same 1-based key, before stats are recorded.
            if (title == null) {
                tabBean = (NineNewTabBean) getArguments().getSerializable("page_obj");
                title = tabBean.getTitle();
                tabId = tabBean.getId();
                pageIndex = getArguments().getInt("page_index");
                statKey = EventStatUtil.buildStatKey(false,
                        getArguments().getString("page_from_stat"),
                        "" + (pageIndex + 1));
            }
            // Records the page under its title, then records an event carrying the 1-based
            // position, an empty value, the title and the tab id.
            PageStatUtil.recordPage(getContext(), "" + title);
            PageStatUtil.recordPageEvent(getContext(), "" + (pageIndex + 1), "", title, "" + tabId);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isVisible) {
        }
    }

    @Override
    protected void lazyLoad() {
        // setPage(1) runs on every visible, prepared call. init and the 70004 request run only
        // when the list has no adapter and mActivity is set, so later visits call setPage(1)
        // without reloading.
        if (isVisible && isPrepared) {
            presenter.setPage(1);
            if (recyclerGoodsList.getAdapter() == null
                    && mActivity != null) {
                //      初始化第一页
                presenter.init();
                presenter.requestGoods(70004);
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new NewListPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onItemClick(int bannerPosition) {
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
    public NineNewTabBean getTabBean() {
        return tabBean;
    }

    @Override
    public String getStatKey() {
        return statKey;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        // Delegates to IndexNineNewFragment's static accessor, so every tab hands its presenter
        // the same floating button views.
        return IndexNineNewFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexNineNewFragment.getFloatNumLayout();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexNineNewFragment.getFloatToTopLayout();
    }

    @Override
    public NestedScrollView getScrollStatusView() {
        return scrollLoadStatusBase;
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
    public Button getReloadButton() {
        return btnErrorReload;
    }
}
