/*
 * Loads the items of one category. It shows the loading state, makes the request on an IO thread
 * and handles the result on the main thread, where the view receives either the items or an error.
 */
package com.velrerix.shoppingguide.page.rank.presenter;

import android.content.Context;

import com.dtk.lib_base.mvp.Presenter;
import com.velrerix.shoppingguide.page.rank.contract.SnapUpListContract;
import com.velrerix.shoppingguide.page.rank.model.SnapUpListModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 加载一个分类的疯抢榜单；status 不为 0 时按出错处理。
 */
public class SnapUpListPresenter extends Presenter<SnapUpListContract.ListView> {

    private final SnapUpListContract.ListModel model = new SnapUpListModel();

    public void loadSnapUpList(Context context, String pageId) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading("");
        model.fetchItems(context, pageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The view may have detached during the request, so it is checked again before
                    // use.
                    if (!isViewAttached()) {
                        return;
                    }
                    // On a non-zero status, only onError is called and the method returns.
                    // hideLoading and showItems run only for status 0.
                    if (result.getStatus() != 0) {
                        getView().onError(new IllegalStateException(result.getMsg()));
                        return;
                    }
                    getView().hideLoading();
                    getView().showItems(result.getData());
                }, t -> {
                    // Transport failures reach onError only while a view is attached. hideLoading
                    // is not called on this path.
                    if (isViewAttached()) {
                        getView().onError(t);
                    }
                });
    }
}
