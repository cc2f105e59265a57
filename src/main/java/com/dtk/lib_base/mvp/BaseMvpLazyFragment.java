/*
 * Adds visibility tracking to BaseMvpFragment: isVisibleToUser follows setUserVisibleHint and is
 * re-read from the hint and the hidden state when the view is built.
 */
package com.dtk.lib_base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载的 MVP 碎片基类：Presenter 由 initPresenter 给出；视图准备好（isViewPrepared）且对用户可见
 * （isVisibleToUser）时由子类 lazyLoad 加载。
 */
public abstract class BaseMvpLazyFragment extends BaseMvpFragment {

    protected boolean isViewPrepared;
    protected boolean isVisibleToUser;

    @Override
    Presenter newPresenter() {
        return initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isVisibleToUser = getUserVisibleHint() && !isHidden();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // lazyLoad fires on every switch to visible, including before onCreateView, and this class
        // only ever sets isViewPrepared to false, so lazyLoad has to test it itself.
        isVisibleToUser = visible;
        if (visible) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewPrepared = false;
    }

    protected abstract Presenter initPresenter();

    protected abstract void lazyLoad();
}
