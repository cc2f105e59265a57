/*
 * Pairs the list model, which fetches one page's snap-up entity by string page id as a Flowable,
 * with the view that receives that entity through showItems.
 */
package com.velrerix.shoppingguide.page.rank.contract;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.mvp.BaseMvpView;

import io.reactivex.Flowable;

public interface SnapUpListContract {

    interface ListModel {
        Flowable<BaseResult<SnapUpListItemEntityPhp>> fetchItems(Context context, String pageId);
    }

    interface ListView extends BaseMvpView {
        void showItems(SnapUpListItemEntityPhp data);
    }
}
