/*
 * Holds one view reference; getView returns null before attachView and after detachView, which
 * isViewAttached reports.
 */
package com.dtk.lib_base.mvp;

/**
 * MVP 的 Presenter：持有页面视图，页面销毁时解除。
 */
public class Presenter<V extends BaseMvpView> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }
}
