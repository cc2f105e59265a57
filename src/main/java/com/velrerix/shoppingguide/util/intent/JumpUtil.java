/*
 * Opens the search page with the source tag, the statistics key and an optional hot-search keyword
 * as intent extras.
 */
package com.velrerix.shoppingguide.util.intent;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.velrerix.shoppingguide.model.db.Goods_Search_Hot_New;
import com.velrerix.shoppingguide.page.search.SearchActivity;

/**
 * 页面跳转。
 */
public class JumpUtil {

    /** 打开搜索页，带上推荐的热搜词（没有时为空） */
    public static void startSearch(FragmentActivity activity, String fromTag, String statKey, Goods_Search_Hot_New hotSearch) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("intent_search_from", fromTag);
        intent.putExtra("intent_stat_key", statKey);
        // A null hotSearch puts a null keyword, which SearchActivity reads back as null, so it
        // shows its hint.
        intent.putExtra(SearchActivity.INTENT_KEYWORD, hotSearch == null ? null : hotSearch.getName());
        activity.startActivity(intent);
    }
}
