package com.velrerix.shoppingguide.util.intent;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.velrerix.shoppingguide.model.db.Goods_Search_Hot_New;
import com.velrerix.shoppingguide.page.search.SearchActivity;

public class JumpUtil {

    /** 打开搜索页，带上推荐的关键词 */
    public static void startSearch(FragmentActivity activity, String fromTag, String statKey, Goods_Search_Hot_New hotSearch) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("keyword", hotSearch == null ? null : hotSearch.getName());
        activity.startActivity(intent);
    }
}
