// Stand-in for the Android design support library (design) (no registry serves it here): only the members the app calls.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout. One rule of the real one is kept: a child whose XML has a layout_behavior attribute
 * (the scrolling content, app:layout_behavior="@string/appbar_scrolling_view_behavior") is placed below
 * the AppBarLayout instead of under it. Nothing scrolls or collapses.
 */
public class CoordinatorLayout extends FrameLayout {

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        BehaviorParams lp = new BehaviorParams(getContext(), attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            // Only the attribute name is matched, in any namespace, and its value is never read;
            // the library instead loads the named Behavior class and lets that behavior measure
            // and place the child.
            if ("layout_behavior".equals(attrs.getAttributeName(i))) {
                lp.belowAppBar = true;
            }
        }
        return lp;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View bar = appBar();
        for (int i = 0; bar != null && i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isBelowAppBar(child)) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, bar.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bar = appBar();
        for (int i = 0; bar != null && i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isBelowAppBar(child)) {
                int childTop = bar.getBottom() + ((MarginLayoutParams) child.getLayoutParams()).topMargin;
                child.layout(child.getLeft(), childTop, child.getRight(), childTop + child.getMeasuredHeight());
            }
        }
    }

    private View appBar() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AppBarLayout && getChildAt(i).getVisibility() != GONE) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private static boolean isBelowAppBar(View child) {
        return child.getVisibility() != GONE && child.getLayoutParams() instanceof BehaviorParams
                && ((BehaviorParams) child.getLayoutParams()).belowAppBar;
    }

    private static final class BehaviorParams extends FrameLayout.LayoutParams {
        boolean belowAppBar;

        BehaviorParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
