/*
 * Binds each order into the item_my_order row: title, order number, formatted paid amount, state
 * name with its colour, and the goods image. The binding lives in the static bindOrder, so the
 * order search page can fill the same layout from a single holder.
 */
package com.velrerix.shoppingguide.page.point.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app700166.R;
import com.dtk.lib_base.utinity.NumberUtils;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.velrerix.shoppingguide.page.point.bean.OrderBean;

import java.util.List;

/**
 * 订单列表：商品图、标题、订单号、付款金额、状态
 */
public class OrderListAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    /**
     * The colour is picked by state modulo 4. Index 0 and state 1 share the paid colour, 2 is
     * settled and 3 is invalid, and state 5, for example, wraps to index 1.
     */
    private static final int[] STATE_COLORS = {R.color.order_state_paid, R.color.order_state_paid,
            R.color.order_state_settled, R.color.order_state_invalid};

    public OrderListAdapter(List<OrderBean> data) {
        super(R.layout.item_my_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        bindOrder(helper, item);
    }

    /** 订单查询页的结果也用这个条目布局 */
    public static void bindOrder(BaseViewHolder helper, OrderBean item) {
        // Each call sets every field of the row, so a recycled row keeps nothing from the order it
        // showed before.
        helper.setText(R.id.tv_order_title, item.getTitle())
                .setText(R.id.tv_order_no, "订单号：" + item.getOrderNo())
                .setText(R.id.tv_order_price, "付款 ¥" + NumberUtils.formatPrice(item.getPayPrice()))
                .setText(R.id.tv_order_state, item.getStateName())
                .setTextColor(R.id.tv_order_state, helper.itemView.getResources()
                        .getColor(STATE_COLORS[item.getState() % STATE_COLORS.length], null));
        ImageLoader.load(item.getImage(), (SuperDraweeView) helper.getView(R.id.img_order_goods), 4);
    }
}
