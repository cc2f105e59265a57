/*
 * Base for page fragments that tracks whether the page is actually visible to the user. It
 * combines the pager's user-visible hint with the hidden state. Once the view exists, each change
 * to that combined visibility becomes an onVisible or onInvisible call. Subclasses build the view
 * in createView and set it up in initView.
 */
package com.velrerix.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 页面碎片基类：initPresenter -> createView -> 绑定视图 -> initView；可见性变化时回调 onVisible/onInvisible，
 * onVisible 里懒加载。
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    /**
     * The per-instance host, set on each attach.
     */
    protected Activity mActivity;
    protected boolean isVisible;
    /**
     * In this class only isLoaded is written, copied from isPrepared in onVisible. isPrepared and
     * isFirstLoad are only declared here.
     */
    protected boolean isPrepared;
    protected boolean isLoaded;
    protected boolean isFirstLoad = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createView must assign rootView, because the binding and the returned view both use it.
        createView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Only records the visibility at creation time; nothing here calls onVisible.
        isVisible = getUserVisibleHint() && !isHidden();
        initView();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The page counts as visible only when the pager marks it visible and no fragment
        // transaction has hidden it.
        changeVisible(isVisibleToUser && !isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The inverse case: the page shows again only if the pager's hint is also true.
        changeVisible(!hidden && getUserVisibleHint());
    }

    private void changeVisible(boolean visible) {
        isVisible = visible;
        // A hint that arrives before onCreateView still updates isVisible, but the callbacks wait
        // until a view exists.
        if (rootView == null) {
            return;
        }
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected abstract void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();

    public void initPresenter() {
    }

    protected void onVisible() {
        // lazyLoad runs on every switch to visible. Afterwards isLoaded mirrors isPrepared: false
        // stays false, true gives true.
        lazyLoad();
        isLoaded = isPrepared;
    }

    protected void onInvisible() {
    }

    protected void lazyLoad() {
    }

    public void onNewIntent(Intent intent) {
    }
}
