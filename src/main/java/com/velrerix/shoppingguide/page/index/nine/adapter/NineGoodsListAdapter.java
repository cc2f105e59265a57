/*
 * Paged goods list adapter that starts empty. Each server page is handed to addPage, which
 * replaces or appends the items and tells the load-more footer whether more pages exist. nextPage
 * derives the following page number from how many items are held. Rows show the title, prices and
 * coupon, and a tap opens goods detail with the given event route.
 */
package com.velrerix.shoppingguide.page.index.nine.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app700166.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_base.utinity.NumberUtils;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.velrerix.shoppingguide.util.navigation.GoodsDetailNavigator;

import java.util.List;

/**
 * 9.9 分类页与集合页的商品列表：一页 PAGE_SIZE 件，点击打开商品详情页。
 */
public class NineGoodsListAdapter extends BaseQuickAdapter<NormGoodsBean, BaseViewHolder> {

    /**
     * The request page_size and the end-of-list test both use this value, so they must match.
     */
    public static final int PAGE_SIZE = 6;

    public NineGoodsListAdapter(final Activity activity, final String eventRoute) {
        // Null data starts the list empty until addPage fills it.
        super(R.layout.item_nine_goods, null);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsDetailNavigator.startGoodsDetail(activity, getItem(position), eventRoute);
            }
        });
    }

    /** 加载更多时要请求的页码 */
    public int nextPage() {
        // Counts the whole pages held: 12 items give 12 / 6 + 1 = 3. After a short page,
        // loadMoreEnd stops further requests.
        return getData().size() / PAGE_SIZE + 1;
    }

    /** 放入一页商品：first 为 true 时替换原有的；不足一页说明没有下一页了 */
    public void addPage(List<NormGoodsBean> goods, boolean first) {
        if (first) {
            setNewData(goods);
        } else {
            addData(goods);
        }
        // A 4-item page ends loading. A full 6-item page allows another request, and an empty page
        // then ends it.
        if (goods.size() < PAGE_SIZE) {
            loadMoreEnd();
        } else {
            loadMoreComplete();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, NormGoodsBean item) {
        helper.setText(R.id.tv_goods_title, item.getTitle())
                .setText(R.id.tv_goods_price, "¥" + NumberUtils.formatPrice(item.getPrice()))
                .setText(R.id.tv_goods_original_price, "¥" + NumberUtils.formatPrice(item.getOriginal_price()))
                .setText(R.id.tv_goods_coupon, "券 " + NumberUtils.formatPrice(item.getQuan_price()) + "元");
        TextView original = helper.getView(R.id.tv_goods_original_price);
        // The OR keeps the view's other paint flags while adding strike-through.
        original.setPaintFlags(original.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ImageLoader.load(item.getImage(), (SuperDraweeView) helper.getView(R.id.img_goods_pic), 4);
    }
}
