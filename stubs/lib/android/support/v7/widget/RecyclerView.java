// Stand-in for the Android support library (recyclerview-v7) (no registry serves it here): only the members the app calls.
package android.support.v7.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list on the platform GridView it holds (one column, or the layout manager's span count).
 * Each item view sits in a small cell frame that keeps its view holder; cells are reused by view type
 * through the GridView's convertView. Horizontal lists are laid out vertically.
 */
public class RecyclerView extends FrameLayout {
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private static final int TYPE_SLOTS = 16; // distinct view types the GridView can recycle

    final GridView mList;
    private Adapter mAdapter;
    private Bridge mBridge;
    private LayoutManager mLayout;
    private final List<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final List<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final State mState = new State();
    private int mLastFirst = -1;
    private int mLastTop;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mState.mRecyclerView = this;
        mList = new ListWidget(context);
        mList.setSelector(new ColorDrawable(0));
        // padding, clipToPadding, scrollbars and over-scroll set on the RecyclerView belong to the list
        mList.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        mList.setClipToPadding(getClipToPadding());
        mList.setVerticalScrollBarEnabled(isVerticalScrollBarEnabled());
        mList.setOverScrollMode(getOverScrollMode());
        setPadding(0, 0, 0, 0);
        setVerticalScrollBarEnabled(false);
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // AbsListView's IDLE / TOUCH_SCROLL / FLING are 0 / 1 / 2, as IDLE / DRAGGING / SETTLING here
                for (int i = mScrollListeners.size() - 1; i >= 0; i--) {
                    mScrollListeners.get(i).onScrollStateChanged(RecyclerView.this, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                View child = view.getChildAt(0);
                int top = child == null ? 0 : child.getTop();
                // dy is an estimate, unlike the library, which reports the exact pixel distance.
                // It is the number of rows passed times the first visible child's height, plus the
                // change in that child's top. With 2 columns and first moving from 4 to 6, a
                // height of 100, a last top of -10 and a new top of -30, dy is 1*100 - 10 + 30 =
                // 120. Rows of unequal height make the estimate wrong.
                int dy = 0;
                if (child != null && mLastFirst >= 0) {
                    int columns = Math.max(1, mList.getNumColumns());
                    dy = (first / columns - mLastFirst / columns) * child.getHeight() + mLastTop - top;
                }
                mLastFirst = child == null ? -1 : first;
                mLastTop = top;
                for (int i = mScrollListeners.size() - 1; i >= 0; i--) {
                    mScrollListeners.get(i).onScrolled(RecyclerView.this, 0, dy);
                }
            }
        });
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Accepted; the list measures itself. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
            mList.setNumColumns(layout.columns());
        }
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    @SuppressWarnings("rawtypes")
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mObservable.unregisterObserver(mBridge.mObserver);
        }
        mAdapter = adapter;
        mBridge = adapter == null ? null : new Bridge(adapter);
        if (adapter != null) {
            adapter.mObservable.registerObserver(mBridge.mObserver);
        }
        mLastFirst = -1;
        mList.setAdapter(mBridge);
    }

    @SuppressWarnings("rawtypes")
    public Adapter getAdapter() {
        return mAdapter;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        if (mBridge != null) {
            mBridge.notifyDataSetChanged();
        }
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void scrollToPosition(int position) {
        mList.setSelection(position);
    }

    public void smoothScrollToPosition(int position) {
        mList.smoothScrollToPosition(position);
    }

    /** Adapter position of an item view (or of its cell), NO_POSITION for other views. */
    public int getChildAdapterPosition(View child) {
        ViewParent parent = child.getParent();
        if (child instanceof Cell) {
            return ((Cell) child).holder.mPosition;
        }
        return parent instanceof Cell ? ((Cell) parent).holder.mPosition : NO_POSITION;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mList.canScrollList(direction);
    }

    int firstVisible() {
        return mList.getChildCount() == 0 ? NO_POSITION : mList.getFirstVisiblePosition();
    }

    int lastVisible() {
        return mList.getChildCount() == 0 ? NO_POSITION : mList.getLastVisiblePosition();
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final DataSetObservable mObservable = new DataSetObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            holder.mItemViewType = viewType;
            return holder;
        }

        public final void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }

        // the list redraws everything on any change
        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /**
         * This returns the position of the last bind, even after the data has changed. The library
         * instead returns NO_POSITION for a removed or not yet laid out item and the updated
         * position otherwise.
         */
        public final int getAdapterPosition() {
            return mPosition;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }
    }

    /** Decides the column count; LinearLayoutManager and the grid managers extend it. */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        int columns() {
            return 1;
        }
    }

    /** Offsets become padding of the item's cell. */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public static class State {
        RecyclerView mRecyclerView;

        public int getItemCount() {
            return mRecyclerView == null || mRecyclerView.mAdapter == null ? 0 : mRecyclerView.mAdapter.getItemCount();
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Holds one item view and its view holder. */
    private static final class Cell extends FrameLayout {
        final ViewHolder holder;

        Cell(Context context, ViewHolder holder) {
            super(context);
            this.holder = holder;
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            addView(holder.itemView, lp != null ? lp : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }
    }

    /** The GridView's adapter: makes and binds view holders; adapter view types map to the GridView's type slots. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private final class Bridge extends BaseAdapter {
        final Adapter adapter;
        final SparseIntArray slots = new SparseIntArray();
        final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };

        Bridge(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            return TYPE_SLOTS;
        }

        @Override
        public int getItemViewType(int position) {
            int type = adapter.getItemViewType(position);
            int index = slots.indexOfKey(type);
            if (index >= 0) {
                return slots.valueAt(index);
            }
            // From the seventeenth distinct adapter view type on, positions get
            // IGNORE_ITEM_VIEW_TYPE, so the GridView does not recycle their cells and each getView
            // call builds a new holder; the library has no such limit on view types.
            if (slots.size() >= TYPE_SLOTS) {
                return IGNORE_ITEM_VIEW_TYPE;
            }
            slots.put(type, slots.size());
            return slots.size() - 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = adapter.getItemViewType(position);
            Cell cell = convertView instanceof Cell && ((Cell) convertView).holder.mItemViewType == type
                    ? (Cell) convertView : null;
            if (cell == null) {
                cell = new Cell(getContext(), adapter.createViewHolder(RecyclerView.this, type));
            }
            ViewHolder holder = cell.holder;
            holder.mPosition = position;
            // onBindViewHolder runs on every getView call the GridView makes, including calls made
            // only to measure, so a position can be bound several times in one pass, whereas the
            // library binds a holder when it lays the item out.
            adapter.onBindViewHolder(holder, position);
            Rect sum = new Rect();
            Rect offsets = new Rect();
            for (ItemDecoration decoration : mItemDecorations) {
                offsets.setEmpty();
                decoration.getItemOffsets(offsets, holder.itemView, RecyclerView.this, mState);
                sum.left += offsets.left;
                sum.top += offsets.top;
                sum.right += offsets.right;
                sum.bottom += offsets.bottom;
            }
            // Decoration offsets become the cell's padding, so they are recomputed on every bind;
            // the library keeps them as insets outside the item view and also lets decorations
            // draw, which does not happen here.
            cell.setPadding(sum.left, sum.top, sum.right, sum.bottom);
            return cell;
        }
    }

    /** The GridView; inside a scroll view (no height limit) it lays out every row, as RecyclerView wraps its content. */
    private static final class ListWidget extends GridView {
        ListWidget(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
