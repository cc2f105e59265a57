/*
 * Runs the category load. It shows the loading state, makes the request on an IO thread and
 * handles the result on the main thread. The loading state is hidden before the view gets either
 * the category list or an error, so a transport failure and a rejected response reach the view
 * through the same onError path.
 */
package com.velrerix.shoppingguide.page.rank.presenter;

import android.content.Context;

import com.dtk.lib_base.mvp.Presenter;
import com.velrerix.shoppingguide.page.rank.contract.SnapUpCategoryContract;
import com.velrerix.shoppingguide.page.rank.model.SnapUpCategoryModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 加载疯抢榜的分类；status 不为 0 时按出错处理。
 */
public class SnapUpCategoryPresenter extends Presenter<SnapUpCategoryContract.CategoryView> {

    private final SnapUpCategoryContract.CategoryModel model = new SnapUpCategoryModel();

    public void loadCategories(Context context) {
        // With no view attached, the request is never started and no loading state is shown.
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading("");
        model.fetchCategories(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The view may have detached while the request was in flight, so attachment is
                    // checked again before the view is touched.
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().hideLoading();
                    if (result.getStatus() != 0) {
                        getView().onError(new IllegalStateException(result.getMsg()));
                    } else {
                        getView().showCategories(result.getData());
                    }
                }, t -> {
                    // Failures from the request or its delivery land here and are passed on only
                    // while a view is still attached.
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().onError(t);
                    }
                });
    }
}
