/*
 * Multi-type adapter for the ranking list. Type 1 rows show the banner, the deadline and the top
 * three, and type 2 rows show one goods item each. A footer row sits outside the data: once
 * loadMoreEnd(text) sets footerText, getItemCount grows by one, getDefItemViewType gives
 * TYPE_FOOTER to positions past the data, and the footer TextView calls onRetryListener when
 * clicked. Ranks are derived from positions: "TOP1" to "TOP3" in the header, and adapter position
 * + 3 for list rows.
 */
package com.velrerix.shoppingguide.page.rank.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app700166.R;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_base.utinity.NumberUtils;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.velrerix.shoppingguide.model.SnapUpListMultiItemPhp;
import com.velrerix.shoppingguide.util.common.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 疯抢榜列表：类型 1 为横幅、截止时间与前三名一行，类型 2 为之后的一件商品一行；
 * loadMoreEnd(text) 之后列表末尾是一行文字，点它重新加载榜单（本页不能下拉刷新）。
 */
public class SnapUpListMultiAdapter extends BaseMultiItemQuickAdapter<SnapUpListMultiItemPhp, BaseViewHolder> {

    /**
     * Called when the footer row is clicked.
     */
    public interface OnRetryListener {
        void onRetry();
    }

    /**
     * Kept apart from the item types 1 and 2 so the footer never gets a data layout.
     */
    private static final int TYPE_FOOTER = 99;
    /**
     * Slot ids in rank order: index i shows rank i + 1.
     */
    private static final int[] TOP_IDS = {R.id.relative_rank_1_base, R.id.relative_rank_2_base, R.id.relative_rank_3_base};

    private OnRetryListener onRetryListener;
    private String footerText;

    public SnapUpListMultiAdapter(List<SnapUpListMultiItemPhp> data, int pageId) {
        super(data);
        // Item types map to layouts: 1 is the top block and 2 is the single-goods row.
        addItemType(1, R.layout.item_snap_up_top);
        addItemType(2, R.layout.item_snap_up_list);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        onRetryListener = listener;
    }

    /**
     * Stores the text first, because the row count and the footer binding read it, then redraws
     * every row so the footer appears. A null text removes the footer again.
     */
    public void loadMoreEnd(String text) {
        footerText = text;
        loadMoreEnd();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 12 rows from super plus a footer gives 13.
        return super.getItemCount() + (footerText == null ? 0 : 1);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // With 5 data items, position 5 is the footer.
        return position < getData().size() ? super.getDefItemViewType(position) : TYPE_FOOTER;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Every type except the footer is inflated by the base class.
        if (viewType != TYPE_FOOTER) {
            return super.onCreateDefViewHolder(parent, viewType);
        }
        TextView footer = new TextView(parent.getContext());
        footer.setGravity(Gravity.CENTER);
        // 14 dp of padding above and below the footer text.
        footer.setPadding(0, DensityUtils.dp2px(14), 0, DensityUtils.dp2px(14));
        // Without a listener, a footer click does nothing.
        footer.setOnClickListener(v -> {
            if (onRetryListener != null) {
                onRetryListener.onRetry();
            }
        });
        return createBaseViewHolder(footer);
    }

    @Override
    protected void convert(BaseViewHolder helper, SnapUpListMultiItemPhp item) {
        // A null item is the footer row, which has no data entry; it shows footerText.
        if (item == null) {
            ((TextView) helper.itemView).setText(footerText);
        } else if (item.getItemType() == 1) {
            SnapUpListItemEntityPhp top = item.getRankTopSnap();
            SuperDraweeView banner = helper.getView(R.id.img_snap_up_banner);
            // The banner is hidden when it has no URL.
            banner.setVisibility(TextUtils.isEmpty(top.getBanner()) ? View.GONE : View.VISIBLE);
            ImageLoader.load(top.getBanner(), banner, 0);
            // The deadline is compared with server_time, so 100 against 120 shows the list as
            // ended. The deadline is multiplied by 1000 to turn seconds into milliseconds for
            // Date.
            helper.setText(R.id.tv_snap_up_deadline, top.getDeadline() <= top.getServer_time() ? "本期榜单已结束"
                    : "本期榜单截止 " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(top.getDeadline() * 1000)));
            List<NormGoodsBean> goods = top.getData();
            for (int i = 0; i < TOP_IDS.length; i++) {
                // 不足三件时空位不显示，也就点不到
                helper.setVisible(TOP_IDS[i], i < goods.size());
                if (i < goods.size()) {
                    bindGoods(helper.getView(TOP_IDS[i]), goods.get(i), "TOP" + (i + 1));
                    // Registering a filled slot as a child click passes its id to the adapter's
                    // child-click listener.
                    helper.addOnClickListener(TOP_IDS[i]);
                }
            }
        } else {
            // With the type-1 row at position 0, the row at position 1 shows rank 4.
            bindGoods(helper.itemView, item.getRankListSnap(), String.valueOf(helper.getAdapterPosition() + 3));
            // The whole row is registered as a child click under linear_snap_up_item_base.
            helper.addOnClickListener(R.id.linear_snap_up_item_base);
        }
    }

    /**
     * Used for the top slots and the list rows alike, so both layouts must contain these view ids.
     */
    private void bindGoods(View view, NormGoodsBean goods, String rank) {
        ((TextView) view.findViewById(R.id.tv_snap_up_rank)).setText(rank);
        ((TextView) view.findViewById(R.id.tv_snap_up_title)).setText(goods.getTitle());
        ((TextView) view.findViewById(R.id.tv_snap_up_price)).setText("券后¥" + NumberUtils.formatPrice(goods.getPrice()));
        ((TextView) view.findViewById(R.id.tv_snap_up_coupon)).setText(NumberUtils.formatPrice(goods.getQuan_price()) + "元券");
        ImageLoader.load(goods.getImage(), view.findViewById(R.id.img_snap_up_goods), 4);
    }
}
