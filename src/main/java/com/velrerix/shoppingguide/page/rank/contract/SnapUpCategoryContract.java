/*
 * Defines the snap-up category contract. The model fetches the categories as a Flowable wrapped in
 * BaseResult, and the view receives the unwrapped list to display.
 */
package com.velrerix.shoppingguide.page.rank.contract;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_base.mvp.BaseMvpView;

import io.reactivex.Flowable;

import java.util.List;

public interface SnapUpCategoryContract {

    interface CategoryModel {
        Flowable<BaseResult<List<SnapUpCategoryEntityPhp>>> fetchCategories(Context context);
    }

    interface CategoryView extends BaseMvpView {
        void showCategories(List<SnapUpCategoryEntityPhp> data);
    }
}
