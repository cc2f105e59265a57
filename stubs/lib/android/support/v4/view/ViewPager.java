// Stand-in for the Android support library (support-core-ui) (no registry serves it here): only the members the app calls.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows only the current page; pages are made when first shown and kept (hidden) afterwards.
 * No swipe gestures: pages change through setCurrentItem.
 */
public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private PagerAdapter mAdapter;
    private int mCurItem;
    private SparseArray<Object> mItems = new SparseArray<>(); // position -> page object
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private OnPageChangeListener mListener;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.setViewPagerObserver(null);
            mAdapter.startUpdate(this);
            for (int i = 0; i < mItems.size(); i++) {
                mAdapter.destroyItem(this, mItems.keyAt(i), mItems.valueAt(i));
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
            removeAllViews();
        }
        mAdapter = adapter;
        mCurItem = 0;
        if (adapter != null) {
            adapter.setViewPagerObserver(mObserver);
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored and the page switches at once, unlike the library, which animates
     * the scroll when it is true.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        // Listeners get only onPageSelected and a single onPageScrolled at offset 0, and
        // onPageScrollStateChanged is never called here; the library also reports settling and
        // idle scroll states around a smooth scroll.
        if (changed) {
            for (int i = 0; i < mListeners.size(); i++) {
                mListeners.get(i).onPageSelected(item);
            }
            if (mListener != null) {
                mListener.onPageSelected(item);
            }
            for (int i = 0; i < mListeners.size(); i++) {
                mListeners.get(i).onPageScrolled(item, 0f, 0);
            }
            if (mListener != null) {
                mListener.onPageScrolled(item, 0f, 0);
            }
        }
    }

    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.remove(listener);
    }

    /** Accepted; pages are made only when shown. */
    public void setOffscreenPageLimit(int limit) {
    }

    /** Accepted; only one page is shown at a time, so there is no margin to draw. */
    public void setPageMargin(int marginPixels) {
    }

    public void setPageMarginDrawable(Drawable d) {
    }

    /** Makes the current page if needed, makes it primary and shows only it. */
    private void populate() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.startUpdate(this);
        if (mAdapter.getCount() > 0) {
            Object current = mItems.get(mCurItem);
            if (current == null) {
                current = mAdapter.instantiateItem(this, mCurItem);
                mItems.put(mCurItem, current);
            }
            mAdapter.setPrimaryItem(this, mCurItem, current);
        }
        mAdapter.finishUpdate(this);
        for (int i = 0; i < getChildCount(); i++) {
            updateVisibility(getChildAt(i));
        }
    }

    /** The adapter's data changed: drop pages it no longer knows (POSITION_NONE), move the others, show the current one. */
    void dataSetChanged() {
        int count = mAdapter.getCount();
        int newCurItem = mCurItem;
        SparseArray<Object> kept = new SparseArray<>();
        mAdapter.startUpdate(this);
        for (int i = 0; i < mItems.size(); i++) {
            int oldPosition = mItems.keyAt(i);
            Object object = mItems.valueAt(i);
            int newPosition = mAdapter.getItemPosition(object);
            if (newPosition == PagerAdapter.POSITION_UNCHANGED) {
                newPosition = oldPosition;
            }
            if (newPosition == PagerAdapter.POSITION_NONE || newPosition >= count) {
                mAdapter.destroyItem(this, oldPosition, object);
                continue;
            }
            if (oldPosition == mCurItem) {
                newCurItem = newPosition;
            }
            kept.put(newPosition, object);
        }
        mAdapter.finishUpdate(this);
        mItems = kept;
        mCurItem = Math.max(0, Math.min(newCurItem, count - 1));
        populate();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        updateVisibility(child);
    }

    /** A page view is shown when it belongs to the current page and hidden when it belongs to another one. */
    private void updateVisibility(View child) {
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mItems.size(); i++) {
            if (mAdapter.isViewFromObject(child, mItems.valueAt(i))) {
                child.setVisibility(mItems.keyAt(i) == mCurItem ? VISIBLE : GONE);
                return;
            }
        }
    }
}
