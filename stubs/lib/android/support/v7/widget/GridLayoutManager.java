// Stand-in for the Android support library (recyclerview-v7) (no registry serves it here): only the members the app calls.
package android.support.v7.widget;

import android.content.Context;

/** spanCount columns. */
public class GridLayoutManager extends LinearLayoutManager {
    private final int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // A span count below 1 becomes 1 here; the real GridLayoutManager throws
        // IllegalArgumentException.
        mSpanCount = Math.max(1, spanCount);
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    @Override
    int columns() {
        return mSpanCount;
    }
}
