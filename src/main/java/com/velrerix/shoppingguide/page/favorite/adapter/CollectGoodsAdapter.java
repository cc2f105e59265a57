/*
 * Selection is a set of goods ids kept here but changed directly by CollectPresenterImpl through
 * the live set from getSelected; convert reads it on each bind, so the checkboxes change only
 * after a rebind such as notifyDataSetChanged.
 */
package com.velrerix.shoppingguide.page.favorite.adapter;

import android.graphics.Color;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app700166.R;
import com.dtk.lib_view.imageview.ImageLoader;
import com.velrerix.shoppingguide.page.favorite.bean.CollectGoodsBean;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 收藏列表：管理模式下每项前显示勾选框，已失效的商品标出。
 */
public class CollectGoodsAdapter extends BaseQuickAdapter<CollectGoodsBean, BaseViewHolder> {

    /**
     * LinkedHashSet keeps selection order, which is the order the ids are joined for deletion.
     */
    private final Set<String> selected = new LinkedHashSet<>();
    private boolean manage;

    public CollectGoodsAdapter() {
        super(R.layout.item_collect_goods, null);
    }

    public Set<String> getSelected() {
        return selected;
    }

    public boolean isManage() {
        return manage;
    }

    public void setManage(boolean manage) {
        this.manage = manage;
        // Both entering and leaving manage mode start with nothing selected.
        selected.clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectGoodsBean item) {
        boolean invalid = item.isInvalid();
        // setGone shows a view when its flag is true: the checkbox only in manage mode, the coupon
        // only for valid goods, the invalid tag only for invalid ones.
        helper.setGone(R.id.checkbox_collect_item, manage)
                .setText(R.id.tv_collect_goods_title, item.getTitle())
                .setTextColor(R.id.tv_collect_goods_title, invalid ? Color.parseColor("#999999") : Color.parseColor("#333333"))
                .setText(R.id.tv_collect_goods_quan, "券 " + item.getQuan_price() + "元")
                .setGone(R.id.tv_collect_goods_quan, !invalid)
                .setGone(R.id.tv_collect_goods_invalid, invalid)
                .setText(R.id.tv_collect_goods_price, "¥" + item.getPrice());
        ((CheckBox) helper.getView(R.id.checkbox_collect_item)).setChecked(selected.contains(item.getId()));
        ImageLoader.load(item.getImage(), helper.getView(R.id.img_collect_goods), 4);
    }
}
