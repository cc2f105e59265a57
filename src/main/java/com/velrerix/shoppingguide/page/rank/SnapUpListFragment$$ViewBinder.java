/*
 * Binds the snap-up list fragment's views after its layout is inflated. bind looks up three
 * required views by id and casts each into the matching field of the target. unbind nulls those
 * same fields so the fragment stops holding the views.
 */
package com.velrerix.shoppingguide.page.rank;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app700166.R;
import com.velrerix.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

public class SnapUpListFragment$$ViewBinder<T extends SnapUpListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.load_status_view, "field 'loadStatusView'");
    target.loadStatusView = finder.castView(view, R.id.load_status_view, "field 'loadStatusView'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    // The swipe_target id fills recyclerGoodsList, so here the layout id and the field name
    // differ. A missing required view makes the finder throw, and its message names the field.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'");
    target.recyclerGoodsList = finder.castView(view, R.id.swipe_target, "field 'recyclerGoodsList'");
  }

  @Override
  public void unbind(T target) {
    target.loadStatusView = null;
    target.swipeToLoadLayout = null;
    target.recyclerGoodsList = null;
  }
}
