/*
 * Shows a titled list of goods filled by a GatherSnapPresenterImpl; the activity serves both as
 * that presenter's view and as the pull-to-refresh listener. Its base-activity hooks create the
 * presenter, read the intent's tag and title, and wire the back button, refresh listener, status
 * bar and network-settings link. loadData starts the first request only while the list has no
 * adapter, and each pull-down asks the presenter for goods again with a different request code.
 * The presenter reaches the widgets through the GatherSnapGoodsView getters, which return the
 * fields the generated binder sets.
 */
package com.velrerix.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app700166.R;
import com.velrerix.shoppingguide.page.index.nine.presenter.GatherSnapPresenter;
import com.velrerix.shoppingguide.page.index.nine.presenter.GatherSnapPresenterImpl;
import com.velrerix.shoppingguide.ui.activity.base.BaseActivity;
import com.velrerix.shoppingguide.util.net.NetSettingUtil;
import com.velrerix.shoppingguide.util.statusbar.StatusBarUtil;

/**
 * @desc 聚合商品列表
 */
public class NineGatherSnapGoodsListActivity extends BaseActivity implements OnRefreshListener,
        GatherSnapGoodsView {
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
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

    //    初始化加载控件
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

//  状态栏
    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;


    private GatherSnapPresenter presenter;
    /**
     * This placeholder lasts only until initViews replaces it with the intent_title extra, which
     * is null when that extra is absent.
     */
    private String title = "Title";

    /**
     * The settings link opens the device's network settings through NetSettingUtil. The reload
     * button beside it is not wired here; it is exposed through getBtnErrorReload instead.
     */
    public void initNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetSettingUtil.openNetSetting(NineGatherSnapGoodsListActivity.this);
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new GatherSnapPresenterImpl(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Prefixes the intent_tag extra with an underscore. A missing extra yields "_null", because
     * string concatenation renders null that way.
     */
    @Override
    protected void initIntentTag() {
        intentTag = "_" + intent.getStringExtra("intent_tag");
    }

    /**
     * A null adapter marks the first load, so a later call does not restart the list. init must
     * run before the first requestGoods, and both need initPresenter to have set presenter
     * already.
     */
    @Override
    protected void loadData() {
        if (recyclerGoodsList.getAdapter() == null) {
//            首次打开
            presenter.init();    //  初始化变量
            presenter.requestGoods(70002);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title = intent.getStringExtra("intent_title");
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The back container takes this activity as its click listener, which is why onClick below
        // switches on view ids.
        linearLeftBack.setOnClickListener(this);
        tvGoodsListTitle.setText(title);
        StatusBarUtil.setTitleBar(this,ll_title_bar,true);
        initNetErrorListener();
    }

    /**
     * Only the back container is handled, and it closes the activity; clicks from any other view
     * registered with this listener fall through with no effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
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
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public TextView getTvLoadingMessage() {
        return tvLoadingMessage;
    }

    /**
     * SwipeToLoadLayout calls this on pull-down. Unlike loadData, it neither checks the adapter
     * nor calls init, and it passes 70001 instead of 70002.
     */
    @Override
    public void onRefresh() {
        presenter.requestGoods(70001);
    }
}
