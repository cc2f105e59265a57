/*
 * The item type is fixed at construction and returned through MultiItemEntity so a multi-type
 * adapter can choose a row layout; the two payload fields are set afterwards, each meant for one
 * type.
 */
package com.velrerix.shoppingguide.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.goods.NormGoodsBean;

/**
 * 疯抢榜的一行：类型 1 为前三名同一行（rankTopSnap），类型 2 为之后的一件商品一行（rankListSnap）。
 */
public class SnapUpListMultiItemPhp implements MultiItemEntity {

    private final int itemType;
    /**
     * Type 1 rows hold the whole ranking entity, not just three goods.
     */
    private SnapUpListItemEntityPhp rankTopSnap;
    private NormGoodsBean rankListSnap;

    public SnapUpListMultiItemPhp(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public SnapUpListItemEntityPhp getRankTopSnap() {
        return rankTopSnap;
    }

    public void setRankTopSnap(SnapUpListItemEntityPhp rankTopSnap) {
        this.rankTopSnap = rankTopSnap;
    }

    public NormGoodsBean getRankListSnap() {
        return rankListSnap;
    }

    public void setRankListSnap(NormGoodsBean rankListSnap) {
        this.rankListSnap = rankListSnap;
    }
}
