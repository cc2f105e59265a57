// Stand-in for SwipeToLoadLayout (com.github.Aspsine:SwipeToLoadLayout) (no registry serves it here): only the members the app calls.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
