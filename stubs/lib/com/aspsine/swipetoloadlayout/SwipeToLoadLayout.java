// Stand-in for SwipeToLoadLayout (com.github.Aspsine:SwipeToLoadLayout) (no registry serves it here): only the members the app calls.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A FrameLayout around the list (the child with id swipe_target, else the first child). Pulling down past
 * 60dp while the list is at its top, with refresh enabled, starts refreshing and calls onRefresh().
 * No header animation; header/footer children (ids swipe_refresh_header / swipe_load_more_footer) are hidden.
 */
public class SwipeToLoadLayout extends FrameLayout {
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private View mTarget;
    private final int mTouchSlop;
    private final float mTriggerDistance;
    private float mDownY;
    private boolean mDragging;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTarget = childById("swipe_target");
        View header = childById("swipe_refresh_header");
        View footer = childById("swipe_load_more_footer");
        if (header != null) {
            header.setVisibility(GONE);
        }
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    private View childById(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enable) {
        mRefreshEnabled = enable;
    }

    public void setLoadMoreEnabled(boolean enable) {
        mLoadMoreEnabled = enable;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** true (with refresh enabled) starts refreshing and calls onRefresh(); false ends it. */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            mRefreshing = false;
        } else if (mRefreshEnabled && !mRefreshing) {
            mRefreshing = true;
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh();
            }
        }
    }

    /** true (with load more enabled) starts loading and calls onLoadMore(); false ends it. */
    public void setLoadingMore(boolean loadingMore) {
        if (!loadingMore) {
            mLoadingMore = false;
        } else if (mLoadMoreEnabled && !mLoadingMore) {
            mLoadingMore = true;
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore();
            }
        }
    }

    private boolean canPull() {
        View target = mTarget != null ? mTarget : getChildAt(0);
        return mRefreshEnabled && !mRefreshing && (target == null || !target.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && ev.getY() - mDownY > mTouchSlop && canPull()) {
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && ev.getY() - mDownY > mTouchSlop && canPull()) {
                    mDragging = true;
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
                // Only a downward pull is handled, and the trigger is a fixed 60dp rather than the
                // header's height as in the library; pulling up at the list's end never starts
                // load more here, so onLoadMore() runs only through setLoadingMore(true).
                boolean pulled = mDragging && ev.getY() - mDownY > mTriggerDistance;
                mDragging = false;
                if (pulled) {
                    setRefreshing(true);
                }
                return pulled;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
