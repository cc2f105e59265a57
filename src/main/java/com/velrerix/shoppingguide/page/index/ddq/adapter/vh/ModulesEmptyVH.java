/*
 * RecyclerView view holder for an empty puzzle row. The constructor binds frame_empty_base through
 * the generated binder and keeps both the activity and its application context.
 */
package com.velrerix.shoppingguide.page.index.ddq.adapter.vh;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app700166.R;

/**
 * @Title : 拼图空白条目
 */
public class ModulesEmptyVH extends RecyclerView.ViewHolder {

    @Bind(R.id.frame_empty_base)
    FrameLayout frame_empty_base;
    private Activity activity;
    private Context appContext;

    public ModulesEmptyVH(View itemView, Activity mActivity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        activity = mActivity;
        // activity must be non-null here, because getApplicationContext is called on it directly.
        appContext = activity.getApplicationContext();
    }

}
