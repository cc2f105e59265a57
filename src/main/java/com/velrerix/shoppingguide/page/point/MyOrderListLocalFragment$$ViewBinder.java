/*
 * Fills the fragment's six view fields from the inflated layout and clears them again. bind looks
 * each view up by resource id with findRequiredView and casts it to the field's type with
 * castView; unbind sets the same six fields back to null, and the fragment calls
 * ButterKnife.unbind in onDestroyView so it stops holding views of a destroyed layout.
 */
package com.velrerix.shoppingguide.page.point;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app700166.R;
import com.velrerix.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public class MyOrderListLocalFragment$$ViewBinder<T extends MyOrderListLocalFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field description if the id is not in the layout
		// being bound, so every id here must exist there; castView fails the same way when the
		// view's class does not match the field type.
		view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
		target.mSwipeToLoadLayout = (SwipeToLoadLayout) finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
		view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerOrderList'");
		target.recyclerOrderList = (BetterRecyclerView) finder.castView(view, R.id.swipe_target, "field 'recyclerOrderList'");
		view = finder.findRequiredView(source, R.id.linear_net_error_reload, "field 'linearErrorReload'");
		target.linearErrorReload = (LinearLayout) finder.castView(view, R.id.linear_net_error_reload, "field 'linearErrorReload'");
		view = finder.findRequiredView(source, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
		target.tvNetErrorGoNetSetting = (TextView) finder.castView(view, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
		view = finder.findRequiredView(source, R.id.btn_net_error_reload, "field 'btnErrorReload'");
		target.btnErrorReload = (Button) finder.castView(view, R.id.btn_net_error_reload, "field 'btnErrorReload'");
		view = finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'");
		target.linearLoading = (LinearLayout) finder.castView(view, R.id.linear_loading, "field 'linearLoading'");
	}

	@Override
	public void unbind(T target) {
		// Clears exactly the fields bind set, so any field added to bind needs a matching null
		// here.
		target.mSwipeToLoadLayout = null;
		target.recyclerOrderList = null;
		target.linearErrorReload = null;
		target.tvNetErrorGoNetSetting = null;
		target.btnErrorReload = null;
		target.linearLoading = null;
	}
}
