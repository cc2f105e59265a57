/*
 * Runs the MVP lifecycle for a fragment: onCreate gets the presenter through the package-private
 * newPresenter hook, which BaseMvpLazyFragment redirects to initPresenter, and attaches this
 * fragment as its view; onCreateView inflates, binds and calls initView; binding ends in
 * onDestroyView, while the presenter stays attached until onDestroy.
 */
package com.dtk.lib_base.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * MVP 碎片基类：createPresenter -> 加载 getLayoutId 布局并绑定视图 -> initView。
 */
public abstract class BaseMvpFragment extends Fragment implements BaseMvpView {

    private Presenter presenter;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = newPresenter();
        // A null presenter is allowed; getPresenter then returns null.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detached in onDestroy, not onDestroyView, so the presenter keeps its view reference
        // across a view rebuild.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    Presenter newPresenter() {
        return createPresenter();
    }

    protected abstract int getLayoutId();

    protected abstract Presenter createPresenter();

    protected abstract void initView(View view);

    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(Throwable t) {
    }
}
