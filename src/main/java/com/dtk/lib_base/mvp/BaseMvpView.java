/*
 * Loading and error callbacks; BaseMvpFragment implements all three as no-ops.
 */
package com.dtk.lib_base.mvp;

public interface BaseMvpView {

    void showLoading(String msg);

    void hideLoading();

    void onError(Throwable t);
}
