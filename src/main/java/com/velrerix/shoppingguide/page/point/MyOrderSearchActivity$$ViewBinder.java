/*
 * Fills the search activity's eleven view fields by resource id and nulls them again on unbind.
 * Each field is found with findRequiredView and, except for the title cut line, cast to its
 * declared type with castView; the activity's getters then hand these views to the search
 * presenter.
 */
package com.velrerix.shoppingguide.page.point;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app700166.R;
import com.velrerix.shoppingguide.ui.widget.CleanableEditText;

public class MyOrderSearchActivity$$ViewBinder<T extends MyOrderSearchActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A missing id makes findRequiredView fail with the quoted field description, so every one
		// of these ids must be present in the layout being bound; a view of the wrong class makes
		// castView fail the same way.
		view = finder.findRequiredView(source, R.id.linear_left_back, "field 'linear_left_back'");
		target.linear_left_back = (LinearLayout) finder.castView(view, R.id.linear_left_back, "field 'linear_left_back'");
		view = finder.findRequiredView(source, R.id.tv_top_title, "field 'tv_top_title'");
		target.tv_top_title = (TextView) finder.castView(view, R.id.tv_top_title, "field 'tv_top_title'");
		view = finder.findRequiredView(source, R.id.view_title_cut_line, "field 'view_title_cut_line'");
		// No cast: the field is declared as a plain View, so the found view is stored as is.
		target.view_title_cut_line = view;
		view = finder.findRequiredView(source, R.id.edt_order_search_order_no, "field 'edt_order_search_order_no'");
		target.edt_order_search_order_no = (CleanableEditText) finder.castView(view, R.id.edt_order_search_order_no, "field 'edt_order_search_order_no'");
		view = finder.findRequiredView(source, R.id.linear_order_search_do_search, "field 'linear_order_search_do_search'");
		target.linear_order_search_do_search = (LinearLayout) finder.castView(view, R.id.linear_order_search_do_search, "field 'linear_order_search_do_search'");
		view = finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'");
		target.linearLoading = (LinearLayout) finder.castView(view, R.id.linear_loading, "field 'linearLoading'");
		view = finder.findRequiredView(source, R.id.custom_dialog_progress_message, "field 'custom_dialog_progress_message'");
		target.custom_dialog_progress_message = (TextView) finder.castView(view, R.id.custom_dialog_progress_message, "field 'custom_dialog_progress_message'");
		view = finder.findRequiredView(source, R.id.linear_net_error_reload, "field 'linearErrorReload'");
		target.linearErrorReload = (LinearLayout) finder.castView(view, R.id.linear_net_error_reload, "field 'linearErrorReload'");
		view = finder.findRequiredView(source, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
		target.tvNetErrorGoNetSetting = (TextView) finder.castView(view, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
		view = finder.findRequiredView(source, R.id.btn_net_error_reload, "field 'btnErrorReload'");
		target.btnErrorReload = (Button) finder.castView(view, R.id.btn_net_error_reload, "field 'btnErrorReload'");
		// The field name differs from its id: layout_title is bound from
		// layout_title_order_search, and the error text quotes the field name.
		view = finder.findRequiredView(source, R.id.layout_title_order_search, "field 'layout_title'");
		target.layout_title = (LinearLayout) finder.castView(view, R.id.layout_title_order_search, "field 'layout_title'");
	}

	@Override
	public void unbind(T target) {
		// Clears the same eleven fields bind set; a field added to bind needs its own null here,
		// or the activity keeps a reference to the old view.
		target.linear_left_back = null;
		target.tv_top_title = null;
		target.view_title_cut_line = null;
		target.edt_order_search_order_no = null;
		target.linear_order_search_do_search = null;
		target.linearLoading = null;
		target.custom_dialog_progress_message = null;
		target.linearErrorReload = null;
		target.tvNetErrorGoNetSetting = null;
		target.btnErrorReload = null;
		target.layout_title = null;
	}
}
