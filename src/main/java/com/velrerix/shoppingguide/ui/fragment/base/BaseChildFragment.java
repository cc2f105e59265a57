/*
 * Adds a static host reference and a reset hook to BaseFragment. The page name defaults to the
 * concrete class's simple name.
 */
package com.velrerix.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;

/**
 * 首页各栏目（底部标签）碎片的基类；宿主 Activity 静态保存，供静态方法使用。
 */
public abstract class BaseChildFragment extends BaseFragment {

    /**
     * Static, so every instance shares it and it holds the host of whichever child fragment
     * attached last. Inside this class and its subclasses it hides the inherited per-instance
     * mActivity.
     */
    protected static Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    /** 再次点击当前底部标签时由 IndexActivity 调用 */
    public void resetPage() {
    }

    protected String getPageName() {
        return getClass().getSimpleName();
    }
}
