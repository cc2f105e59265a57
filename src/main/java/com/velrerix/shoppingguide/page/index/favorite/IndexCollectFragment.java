/*
 * Home-tab favorites screen. createView inflates the layout, pads its top bar by the status bar
 * height and creates a CompositeDisposable. onCreateView then binds the annotated views, and each
 * FavoriteCollectView getter hands one of them to CollectPresenterImpl, which does the loading and
 * list handling. initPresenter must assign the presenter before initView, onVisible or onRefresh
 * run, since each of them calls it without a null check. Data is requested with code 70002 during
 * setup, and with 70001 on each later visible pass and on pull-to-refresh. The first visible pass
 * also sends a logged-out user to UserLoginActivity.
 */
package com.velrerix.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app700166.R;
import com.velrerix.shoppingguide.page.favorite.FavoriteCollectView;
import com.velrerix.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.velrerix.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.velrerix.shoppingguide.page.personal.login.UserLoginActivity;
import com.velrerix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.velrerix.shoppingguide.util.common.DensityUtils;
import com.velrerix.shoppingguide.util.log.LogUtil;
import com.velrerix.shoppingguide.util.common.LoginUtil;
import com.velrerix.shoppingguide.util.stat.PageStatUtil;

import io.reactivex.disposables.CompositeDisposable;

/**
 * @Title : 首页-收藏
 */
public class IndexCollectFragment extends BaseChildFragment implements
        View.OnClickListener, OnRefreshListener, FavoriteCollectView {
    /**
     * Replaced with a new CompositeDisposable each time createView runs.
     */
    protected CompositeDisposable disposables;
    /*适配顶部状态栏*/
    private LinearLayout linearTopBase;
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    /*收藏管理栏*/
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    /*悬浮按钮*/
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    /*加载框*/
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    /*登录提示*/
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;
    /**
     * Overwritten with an empty string in initView before it is shown.
     */
    private String title = "Title";

    /*MVP架构需要*/
    private CollectPresenter presenter;
    /**
     * Set true by the first checkLogin call whatever the outcome, so the login redirect is tried
     * at most once per fragment instance.
     */
    private boolean loginChecked = false;

    /**
     * 获取实例
     *
     * @param tag 标签
     * @return 本Fragment
     */
    public static IndexCollectFragment newInstance(String tag) {
        // Passes tag in the arguments bundle under the key "tag", and Android restores that bundle
        // when it recreates the fragment.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        disposables = new CompositeDisposable();
        linearTopBase = rootView.findViewById(R.id.index_collect_top_base);
        // The top padding equals the status bar height. With a value of 75, the top base starts 75
        // pixels down and its content sits below the bar, while the left, right and bottom padding
        // are reset to 0.
        int topPadding = DensityUtils.getStatusBarHeight();
        linearTopBase.setPadding(0, topPadding, 0, 0);
    }

    @Override
    protected void initView() {
        isPrepared = true;
        mSwipeToLoadLayout.setOnRefreshListener(this);
        //设置标题
        title = "";
        tvGoodsListTitle.setText(title);
        presenter.init();
        // Uses a different code from the 70001 that onVisible and onRefresh send; the presenter
        // decides what each code means.
        presenter.loadCollectData(70002);
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new CollectPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isPrepared) {
            presenter.loadCollectData(70001);
            LogUtil.i("IndexPersonalFragment-onVisible->");
            checkLogin();

            //页面统计
            PageStatUtil.recordPage(getContext(), "");
        }
    }

    //检测登录
    private void checkLogin() {
        if (!loginChecked) {
            if (!LoginUtil.isLogin(getContext())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isPrepared) {
            LogUtil.i("IndexPersonalFragment-onInvisible->");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPrepared) {

        }
        LogUtil.i("IndexPersonalFragment-onResume->");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("IndexPersonalFragment-onPause->");
    }

    @Override
    protected void lazyLoad() {
        if (isFirstLoad && isPrepared) {
            try {
                isFirstLoad = true;
            } catch (Exception e) {
                LogUtil.e("IndexFragments-error-->" + e.toString());
            }
        }
    }

    //視圖綁定
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls every @Bind field, so getters such as getRecyclerView return null from
        // this point on.
        super.onDestroyView();
        //解除綁定
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        presenter.loadCollectData(70001);
    }

    /**
     * getActivity returns null while the fragment is not attached, and in that case the presenter
     * receives null.
     */
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * These getters satisfy FavoriteCollectView by returning the bound views unchanged, and the
     * presenter reaches the screen only through them.
     */
    @Override
    public LinearLayout getCollectManageLayout() {
        return linear_collect_manage;
    }

    @Override
    public TextView getCollectManageText() {
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }

    @Override
    public LinearLayout getInvalidCheckboxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public CheckBox getInvalidCheckBox() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getInvalidRemindText() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getInvalidBracket1Text() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getInvalidNumText() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getInvalidBracket2Text() {
        return tv_collect_invalid_bracket2;
    }

    /**
     * The all-items getters mirror the invalid-item ones above, with one getter per bound view of
     * that row.
     */
    @Override
    public LinearLayout getAllBaseLayout() {
        return linear_all_base;
    }

    @Override
    public LinearLayout getAllCheckboxLayout() {
        return linear_all_cbx;
    }

    @Override
    public CheckBox getAllCheckBox() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getAllRemindText() {
        return tv_collect_all_remind;
    }

    @Override
    public TextView getAllBracket1Text() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getAllNumText() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getAllBracket2Text() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getDeleteLayout() {
        return linear_collect_delete;
    }

    /**
     * Returns the view bound from R.id.swipe_target, which is the swipe layout's scrolling child.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    /**
     * Returns the container bound from linear_not_login. Like every getter here, it returns null
     * after onDestroyView.
     */
    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }
}
