/*
 * Every show call flips between two layers: the children declared in the layout, visible only in
 * the content state, and one full-size status TextView added lazily on the first call, visible in
 * the other states.
 */
package com.dtk.lib_view.loadstatusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 包住内容的状态视图：内容、空数据、加载失败（点击重试）三种状态。
 */
public class LoadStatusView extends FrameLayout {

    private TextView statusText;
    /**
     * Read when showError runs, so a listener set afterwards takes effect on the next showError.
     */
    private OnClickListener retryClickListener;

    public LoadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRetryClickListener(OnClickListener listener) {
        retryClickListener = listener;
    }

    public void showContent() {
        show(null, null);
    }

    public void showEmpty() {
        show("暂无数据", null);
    }

    public void showError() {
        show("网络不给力，点击重试", retryClickListener);
    }

    private void show(String status, OnClickListener listener) {
        if (statusText == null) {
            statusText = new TextView(getContext());
            statusText.setGravity(Gravity.CENTER);
            addView(statusText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != statusText) {
                child.setVisibility(status == null ? VISIBLE : GONE);
            }
        }
        statusText.setVisibility(status == null ? GONE : VISIBLE);
        statusText.setText(status);
        // Content and empty states pass a null listener, so only the error text reacts to taps.
        statusText.setOnClickListener(listener);
    }
}
