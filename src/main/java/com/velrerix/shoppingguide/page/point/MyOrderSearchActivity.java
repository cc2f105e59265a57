/*
 * Runs the order search screen: it sets up a title bar with a back button and hands the search
 * work to an OrderSearchPresenter. initPresenter creates the presenter, and initViews prepares the
 * bound views and then starts the presenter's load. From then on the presenter reaches the search
 * field, search button, loading view and progress text through the OrderSearchView getters. A tap
 * on the back button goes through onClick and finishes the activity.
 */
package com.velrerix.shoppingguide.page.point;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app700166.R;
import com.velrerix.shoppingguide.page.point.presenter.OrderSearchPresenter;
import com.velrerix.shoppingguide.page.point.presenter.OrderSearchPresenterImpl;
import com.velrerix.shoppingguide.ui.activity.base.BaseActivity;
import com.velrerix.shoppingguide.ui.widget.CleanableEditText;
import com.velrerix.shoppingguide.util.net.NetSettingUtil;
import com.velrerix.shoppingguide.util.statusbar.StatusBarUtil;

/**
 * @desc :  我的订单 订单查询页面
 */
public class MyOrderSearchActivity extends BaseActivity implements OrderSearchView {

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;

    @Bind(R.id.tv_top_title)
    TextView tv_top_title;

    @Bind(R.id.view_title_cut_line)
    View view_title_cut_line;

    @Bind(R.id.edt_order_search_order_no)
    CleanableEditText edt_order_search_order_no;

    @Bind(R.id.linear_order_search_do_search)
    LinearLayout linear_order_search_do_search;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView custom_dialog_progress_message;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.layout_title_order_search)
    LinearLayout layout_title;

    /**
     * initViews replaces this before setting the title view, so the initial text is never shown.
     */
    private String title = "Title";

    /**
     * Assigned only in initPresenter; initViews calls it unguarded, so initPresenter must run
     * before initViews.
     */
    private OrderSearchPresenter presenter;

    /**
     * 设置网络设置点击监听
     */
    public void setNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(MyOrderSearchActivity.this);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order_search;
    }

    @Override
    public void initPresenter() {
        presenter = new OrderSearchPresenterImpl(this);
    }

    /**
     * 关闭当前页面
     */
    public void closeActivity() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData() {


    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title = "订单查询";
        tv_top_title.setText(title);
        view_title_cut_line.setVisibility(View.GONE);
        // The activity itself is the click listener; the click lands in onClick, which reacts only
        // to this back button.
        linear_left_back.setOnClickListener(this);
        StatusBarUtil.setTitleBar(this, layout_title, false);
        setNetSettingClick();
        // Started last so every view the presenter fetches through the getters is already bound
        // and set up.
        presenter.loadData();
    }


    @Override
    protected void onRefreshData() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks from any other view that uses this listener are
        // ignored.
        switch (v.getId()) {
            case R.id.linear_left_back:
                closeActivity();
                break;
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        // Gives the presenter the activity as its host, and the getters below expose the bound
        // views it works on.
        return this;
    }

    @Override
    public CleanableEditText getSearchEditText() {
        return edt_order_search_order_no;
    }

    @Override
    public LinearLayout getSearchButtonLayout() {
        return linear_order_search_do_search;
    }

    @Override
    public LinearLayout getLoadingView() {
        return linearLoading;
    }

    @Override
    public TextView getProgressMessage() {
        return custom_dialog_progress_message;
    }

}
