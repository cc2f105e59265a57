package com.velrerix.shoppingguide.page.index.home.presenter;

import com.velrerix.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页加载的搜索热词，各搜索框共用。
 */
public class HotSearchStore {

    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
}
