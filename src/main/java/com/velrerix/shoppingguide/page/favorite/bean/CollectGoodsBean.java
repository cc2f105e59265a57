/*
 * Adds only the invalid flag to NormGoodsBean; any value other than 1, 0 included, counts as
 * valid.
 */
package com.velrerix.shoppingguide.page.favorite.bean;

import com.dtk.lib_base.entity.goods.NormGoodsBean;

/**
 * 收藏的一件商品；invalid 为 1 表示已失效（下架或优惠已结束）。
 */
public class CollectGoodsBean extends NormGoodsBean {

    private int invalid;

    public boolean isInvalid() {
        return invalid == 1;
    }
}
