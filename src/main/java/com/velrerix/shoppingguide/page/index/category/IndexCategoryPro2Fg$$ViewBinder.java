/*
 * Connects the fragment's annotated view fields to views in the inflated layout, and releases them
 * later. bind looks up six ids in source through the Finder, casts each view to its field's
 * declared type and assigns it. unbind sets the same six fields back to null. The fragment
 * triggers unbind through ButterKnife.unbind in onDestroyView, so the fragment holds no reference
 * to its destroyed views.
 */
package com.velrerix.shoppingguide.page.index.category;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app700166.R;

/**
 * The type parameter lets this one binder serve IndexCategoryPro2Fg and any subclass, because it
 * only touches fields declared in that class.
 */
public class IndexCategoryPro2Fg$$ViewBinder<T extends IndexCategoryPro2Fg> implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description if the id is missing from the
        // layout, and castView reports a type mismatch with the same description. A renamed layout
        // id therefore stops binding with an error instead of leaving a null field.
        target.linearSearchKeywordBac =
                (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                        R.id.linear_title_search_bac, "field 'linearSearchKeywordBac'"),
                        R.id.linear_title_search_bac, "field 'linearSearchKeywordBac'");
        target.tvSearch =
                (TextView) finder.castView((View) finder.findRequiredView(source,
                        R.id.tv_search_keyword, "field 'tvSearch'"),
                        R.id.tv_search_keyword, "field 'tvSearch'");
        target.linearCategoryBase =
                (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                        R.id.linear_category_base, "field 'linearCategoryBase'"),
                        R.id.linear_category_base, "field 'linearCategoryBase'");
        target.linearErrorReload =
                (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                        R.id.linear_net_error_reload, "field 'linearErrorReload'"),
                        R.id.linear_net_error_reload, "field 'linearErrorReload'");
        target.tvNetErrorGoNetSetting =
                (TextView) finder.castView((View) finder.findRequiredView(source,
                        R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'"),
                        R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
        target.btnErrorReload =
                (Button) finder.castView((View) finder.findRequiredView(source,
                        R.id.btn_net_error_reload, "field 'btnErrorReload'"),
                        R.id.btn_net_error_reload, "field 'btnErrorReload'");
    }

    /**
     * Clears exactly the fields that bind assigns, so any field added to bind must also be nulled
     * here.
     */
    @Override
    public void unbind(T target) {
        target.linearSearchKeywordBac = null;
        target.tvSearch = null;
        target.linearCategoryBase = null;
        target.linearErrorReload = null;
        target.tvNetErrorGoNetSetting = null;
        target.btnErrorReload = null;
    }
}
