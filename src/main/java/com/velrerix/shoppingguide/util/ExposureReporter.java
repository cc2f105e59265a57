/*
 * Logs list-row exposures at most once per row. report walks from the first visible row up to a
 * given last position and logs each row the caller's set has not seen yet. record counts the
 * recorded rows at or after a position and logs that count with the elapsed time. The caller owns
 * the set and must pass the same one each time.
 */
package com.velrerix.shoppingguide.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import java.util.Set;

/**
 * 列表曝光统计，记录到统计服务的替身（Android 日志）：每一行只在第一次被看到时上报。
 */
public class ExposureReporter {

    private static final String TAG = "stat-exposure";

    /** 上报屏幕上第一个可见行到 lastPos 之间还没上报过的行，并记入 record */
    public static void report(int lastPos, String loadedCount, int triggerNums, int type, String name, String source,
                              Set<Integer> record, RecyclerView recyclerView) {
        int first = 0;
        // Only linear layout managers, including GridLayoutManager, which extends
        // LinearLayoutManager, give a first visible row; other managers start at 0. An empty
        // list's -1 is raised to 0.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            first = Math.max(0, ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        }
        for (int pos = first; pos <= lastPos; pos++) {
            // Set.add returns false for a row already present, so each position is logged once. A
            // lastPos below first logs nothing.
            if (record.add(pos)) {
                Log.i(TAG, type + "|" + name + "|" + source + "|" + pos + "|" + loadedCount + "|" + triggerNums);
            }
        }
    }

    /** 记录从 fromPos 起已曝光的行数与页面显示以来的时长（毫秒） */
    public static void record(int fromPos, long start, Set<Integer> record) {
        int count = 0;
        for (int pos : record) {
            if (pos >= fromPos) {
                count++;
            }
        }
        // start must come from the same System.currentTimeMillis clock for the duration to make
        // sense.
        Log.i(TAG, "record " + count + " rows in " + (System.currentTimeMillis() - start) + "ms");
    }
}
