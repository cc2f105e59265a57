/*
 * One static list that IndexHomePresenter.loadSearchRecommend clears and refills in place.
 */
package com.velrerix.shoppingguide.page.index.home.presenter;

import com.velrerix.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.ArrayList;
import java.util.List;

/**
 * 热搜词，首页从服务器取到后放在这里，各栏目的搜索框共用；从不为 null。
 */
public class HotSearchStore {

    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
}
