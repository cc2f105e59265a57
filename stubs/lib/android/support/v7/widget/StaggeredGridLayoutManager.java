// Stand-in for the Android support library (recyclerview-v7) (no registry serves it here): only the members the app calls.
package android.support.v7.widget;

/** spanCount columns of equal rows (not staggered); item p is in span p % spanCount. */
public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final int mSpanCount;

    /**
     * The orientation argument is ignored in this stub. The real layout manager lays its spans out
     * vertically or horizontally according to it.
     */
    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        mSpanCount = Math.max(1, spanCount);
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    @Override
    int columns() {
        return mSpanCount;
    }

    /** For each span, its first visible position (NO_POSITION if none). */
    public int[] findFirstVisibleItemPositions(int[] into) {
        into = check(into);
        int first = mRecyclerView == null ? RecyclerView.NO_POSITION : mRecyclerView.firstVisible();
        int last = mRecyclerView == null ? RecyclerView.NO_POSITION : mRecyclerView.lastVisible();
        for (int span = 0; span < mSpanCount; span++) {
            int p = first + ((span - first) % mSpanCount + mSpanCount) % mSpanCount;
            into[span] = first < 0 || p > last ? RecyclerView.NO_POSITION : p;
        }
        return into;
    }

    /** For each span, its last visible position (NO_POSITION if none). */
    public int[] findLastVisibleItemPositions(int[] into) {
        into = check(into);
        int first = mRecyclerView == null ? RecyclerView.NO_POSITION : mRecyclerView.firstVisible();
        int last = mRecyclerView == null ? RecyclerView.NO_POSITION : mRecyclerView.lastVisible();
        for (int span = 0; span < mSpanCount; span++) {
            int p = last - ((last - span) % mSpanCount + mSpanCount) % mSpanCount;
            into[span] = last < 0 || p < first ? RecyclerView.NO_POSITION : p;
        }
        return into;
    }

    private int[] check(int[] into) {
        if (into == null) {
            return new int[mSpanCount];
        }
        if (into.length < mSpanCount) {
            throw new IllegalArgumentException("Provided int[]'s size must be more than or equal to span count. Expected:"
                    + mSpanCount + ", array size:" + into.length);
        }
        return into;
    }
}
