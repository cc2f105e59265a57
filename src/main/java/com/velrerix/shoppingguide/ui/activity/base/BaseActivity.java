/*
 * Base for activities. onCreate calls the subclass hooks in a fixed order, onRestart triggers
 * onRefreshData when the page comes back from the stopped state, and onDestroy releases the
 * ButterKnife bindings. Subclasses must supply a layout id and initViews; the other hooks are
 * empty by default.
 */
package com.velrerix.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Activity 基类：读取 intent -> initPresenter -> 布局与视图绑定 -> initViews -> loadData。
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected Intent intent;
    protected String intentTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        initIntentTag();
        // Runs before setContentView, so a presenter exists by the time initViews and loadData use
        // it. Views are not bound yet at this point.
        initPresenter();
        setContentView(getLayoutId());
        // Binding must come after setContentView, because it looks up the annotated views in the
        // layout that was just set.
        ButterKnife.bind(this);
        initViews(savedInstanceState);
        loadData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Called on each return from the stopped state but not on the first start, so first-load
        // work belongs in loadData.
        onRefreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public abstract int getLayoutId();

    public void initPresenter() {
    }

    protected void initIntentTag() {
    }

    public abstract void initViews(Bundle savedInstanceState);

    protected void loadData() {
    }

    protected void onRefreshData() {
    }

    @Override
    public void onClick(View v) {
    }
}
