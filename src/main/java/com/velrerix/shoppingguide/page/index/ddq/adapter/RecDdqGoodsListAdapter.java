/*
 * Lists one round's goods in a RecyclerView. With goods present, the item count is one more than
 * the number of goods, and the extra last row is a spacer. With no goods the count is zero. The
 * view type depends on whether a position falls inside the goods list. setData stores the list
 * together with the started flag, which sets the state label and colour of every row. Tapping a
 * row opens goods detail with the event route given at construction.
 */
package com.velrerix.shoppingguide.page.index.ddq.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app700166.R;
import com.dtk.lib_base.utinity.NumberUtils;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.velrerix.shoppingguide.page.index.ddq.adapter.vh.ModulesEmptyVH;
import com.velrerix.shoppingguide.page.index.ddq.bean.DdqNewListBean;
import com.velrerix.shoppingguide.util.navigation.GoodsDetailNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个场次的商品列表；有商品时末尾多一个空白条目（ModulesEmptyVH），不让悬浮按钮挡住最后一件商品。
 */
public class RecDdqGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: goods rows fill positions 0 to size-1, and the spacer takes position size.
     */
    private static final int TYPE_GOODS = 0;
    private static final int TYPE_EMPTY = 1;
    private final Activity activity;
    private final String eventRoute;
    /**
     * Never null, because setData swaps a null list for an empty one.
     */
    private List<DdqNewListBean> goodsList = new ArrayList<>();
    private boolean started;

    public RecDdqGoodsListAdapter(Activity activity, String eventRoute) {
        this.activity = activity;
        this.eventRoute = eventRoute;
    }

    /** started: 场次已开抢 */
    public void setData(List<DdqNewListBean> list, boolean started) {
        // A null list becomes empty, so the adapter shows nothing.
        goodsList = list != null ? list : new ArrayList<DdqNewListBean>();
        this.started = started;
        notifyDataSetChanged();
    }

    /**
     * Counts only goods, without the trailing spacer that getItemCount adds.
     */
    public int getGoodsCount() {
        return goodsList.size();
    }

    @Override
    public int getItemCount() {
        // Example: 5 goods give 6 items, with goods at positions 0 to 4 and the spacer at 5. 0
        // goods give 0 items, never a lone spacer.
        return goodsList.isEmpty() ? 0 : goodsList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < goodsList.size() ? TYPE_GOODS : TYPE_EMPTY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_EMPTY) {
            return new ModulesEmptyVH(inflater.inflate(R.layout.item_ddq_empty, parent, false), activity);
        }
        return new GoodsVH(inflater.inflate(R.layout.item_ddq_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The spacer holder is not bound, and this check keeps position == size from indexing past
        // the list.
        if (holder instanceof GoodsVH) {
            ((GoodsVH) holder).bind(goodsList.get(position));
        }
    }

    private class GoodsVH extends RecyclerView.ViewHolder {
        final SuperDraweeView pic;
        final TextView name, price, originalPrice, coupon, state;

        GoodsVH(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.img_ddq_goods_pic);
            name = itemView.findViewById(R.id.tv_ddq_goods_name);
            price = itemView.findViewById(R.id.tv_ddq_goods_price);
            originalPrice = itemView.findViewById(R.id.tv_ddq_goods_original_price);
            coupon = itemView.findViewById(R.id.tv_ddq_goods_coupon);
            state = itemView.findViewById(R.id.tv_ddq_goods_state);
            // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
            // strike-through. It is done once here, since holders are reused.
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        void bind(final DdqNewListBean goods) {
            ImageLoader.load(goods.getImage(), pic, 4);
            name.setText(goods.getTitle());
            price.setText("¥" + NumberUtils.formatPrice(goods.getPrice()));
            originalPrice.setText("¥" + NumberUtils.formatPrice(goods.getOriginal_price()));
            coupon.setText("券 " + NumberUtils.formatPrice(goods.getQuan_price()) + "元");
            // Every row of the round shows the same state, because started is stored once per
            // list.
            state.setText(started ? "马上抢" : "即将开抢");
            // ARGB colours: red once the round has started, green before it starts.
            state.setBackgroundColor(started ? 0xFFFF3A3A : 0xFF2BAE66);
            // The listener is replaced on each bind, so a reused holder opens the goods it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsDetailNavigator.startGoodsDetail(activity, goods, eventRoute);
                }
            });
        }
    }
}
