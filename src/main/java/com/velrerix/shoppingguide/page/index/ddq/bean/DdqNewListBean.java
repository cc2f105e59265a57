package com.velrerix.shoppingguide.page.index.ddq.bean;

import com.dtk.lib_base.entity.goods.NormGoodsBean;

/**
 * 场次商品列表里的一件商品。
 */
public class DdqNewListBean extends NormGoodsBean {
}
