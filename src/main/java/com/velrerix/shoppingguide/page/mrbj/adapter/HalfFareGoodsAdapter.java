/*
 * Binds one half-price round's goods: the title, the price and the struck-through original price
 * through string resources, plus the image.
 */
package com.velrerix.shoppingguide.page.mrbj.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app700166.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_base.utinity.NumberUtils;
import com.dtk.lib_view.imageview.ImageLoader;

import java.util.List;

/**
 * 每日半价一个场次的商品。
 */
public class HalfFareGoodsAdapter extends BaseQuickAdapter<NormGoodsBean, BaseViewHolder> {

    public HalfFareGoodsAdapter(List<NormGoodsBean> data) {
        super(R.layout.item_half_fare_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NormGoodsBean item) {
        // Both prices go through NumberUtils.formatPrice and then into string resources, which
        // hold the surrounding text.
        helper.setText(R.id.tv_half_fare_goods_title, item.getTitle())
            .setText(R.id.tv_half_fare_goods_price,
                mContext.getString(R.string.half_fare_price, NumberUtils.formatPrice(item.getPrice())))
            .setText(R.id.tv_half_fare_goods_original,
                mContext.getString(R.string.half_fare_original_price, NumberUtils.formatPrice(item.getOriginal_price())));
        TextView original = helper.getView(R.id.tv_half_fare_goods_original);
        // setFlags sets the paint flags to exactly strike-through plus anti-aliasing, so each bind
        // gives the same look on recycled views.
        original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The view with this id must be the type ImageLoader.load takes, or the inferred cast
        // fails.
        ImageLoader.load(item.getImage(), helper.getView(R.id.img_half_fare_goods), 4);
    }
}
