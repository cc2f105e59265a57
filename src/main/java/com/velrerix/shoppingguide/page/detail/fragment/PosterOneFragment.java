/*
 * Shows a share poster for one goods item with a single large picture, a price block, a channel
 * tag, the title, a validity date and a QR area. newInstance packs the goods bean, picture URLs
 * and tip flag into the fragment arguments. initView runs once the annotated views are bound: it
 * sizes the picture, reads the arguments back, loads the first picture and fills the text through
 * bindGoods. The holder of the fragment fills the QR image later through showQrCode or
 * showErrorQr, and getImgQrShare hands out the QR view itself.
 */
package com.velrerix.shoppingguide.page.detail.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app700166.R;
import com.velrerix.shoppingguide.page.detail.bean.GoodsShareBean;
import com.velrerix.shoppingguide.util.common.DensityUtils;
import com.velrerix.shoppingguide.util.date.DateUtil;
import com.velrerix.shoppingguide.util.picload.QrCodeEncoder;
import com.dtk.lib_base.BundleKeys;
import com.dtk.lib_base.ui.ViewUtils;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.Presenter;
import com.dtk.lib_base.utinity.NumberUtils;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

public class PosterOneFragment extends BaseMvpFragment {
    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(R.id.tv_price_pre)
    AppCompatTextView tvPricePre;
    @Bind(R.id.tv_price)
    AppCompatTextView tvPrice;
    @Bind(R.id.tv_price_origin)
    AppCompatTextView tvPriceOrigin;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @Bind(R.id.img_goods_channel)
    AppCompatImageView imgGoodsChannel;
    @Bind(R.id.tv_goods_name)
    AppCompatTextView tvGoodsName;
    @Bind(R.id.tv_limit_date)
    TextView tvLimitDate;
    @Bind(R.id.layout_goods_info)
    RelativeLayout layoutGoodsInfo;
    @Bind(R.id.img_qr_share)
    AppCompatImageView imgQrShare;
    /**
     * Starts empty but initView replaces it with the argument list, which is null if a null list
     * was passed to newInstance.
     */
    ArrayList<String> picUrls = new ArrayList<>();
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;
    private GoodsShareBean goodsShare;

    /**
     * Fragment arguments survive re-creation of the fragment, so initView reads all three inputs
     * back from them rather than keeping them in fields set here.
     */
    public static PosterOneFragment newInstance(GoodsShareBean bean, ArrayList<String> picUrls, boolean showTip) {
        Bundle args = new Bundle();
        PosterOneFragment fragment = new PosterOneFragment();
        args.putSerializable(BundleKeys.BEAN, bean);
        args.putStringArrayList("pics", picUrls);
        args.putBoolean("show", showTip);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make1;
    }


    @Override
    protected Presenter createPresenter() {
        return new Presenter<>();
    }

    @Override
    protected void initView(View view) {
        ViewGroup.LayoutParams params = posterPic1.getLayoutParams();

        // Makes the picture a square, 260 dp on each side, converted to pixels for the current
        // screen.
        params.width = DensityUtils.dp2px(260.0);
        params.height = params.width;
        posterPic1.setLayoutParams(params);
        Bundle extras = getArguments();
        if (extras != null) {
            goodsShare = (GoodsShareBean) extras.getSerializable(BundleKeys.BEAN);
            picUrls = extras.getStringArrayList("pics");
            // Only the first URL is used, and a null or empty list leaves the picture unloaded.
            if (null != picUrls && picUrls.size() > 0) {
                ImageLoader.load(picUrls.get(0), posterPic1, 5.0F, 5.0F, 0.0F, 0.0F);
            }
            // The tip flag defaults to false, which hides both the tip text and the QR view when
            // the key is missing.
            setTipVisible(extras.getBoolean("show", false));
            bindGoods(goodsShare);
        }
    }

    private void bindGoods(GoodsShareBean goodsBean) {

        if (goodsBean != null) {
            // The coupon branch runs when the coupon price parses to more than zero. For example,
            // "5" gives 5.0, which shows the coupon box and fills its label from the formatted
            // value, while "0" takes the other branch.
            boolean hasCoupon = NumberUtils.toDouble(goodsBean.getQuan_price()) > 0;
            if (hasCoupon) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                String price_origin = "¥" + NumberUtils.formatPrice(goodsBean.getOriginal_price());
                tvPriceOrigin.setText(price_origin);
                // setFlags replaces all of the paint's flags, leaving only anti-aliasing and
                // strike-through on the original price.
                tvPriceOrigin.getPaint().setFlags(TextPaint.ANTI_ALIAS_FLAG | TextPaint.STRIKE_THRU_TEXT_FLAG);
                tvPrice.setText(goodsBean.getPrice());
                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goodsBean.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", NumberUtils.formatPrice(goodsBean.getQuan_price())));
            } else {
                // INVISIBLE rather than GONE keeps the coupon box's space, so the rest of the
                // layout does not shift between the two cases.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goodsBean.getGoods_price_type() + "¥");
                tvPrice.setText(goodsBean.getPrice());
            }

            // Only a flag value of exactly 1 selects the first tag drawable; any other value,
            // including 0, uses the second.
            boolean isTmall = goodsBean.getIs_tmall() == 1;
            if (isTmall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }

            String title = goodsBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                SpannableString spanTitle = new SpannableString(title);
                // The margin indents only the first line of the title by 23 dp, with later lines
                // at zero. A null or empty title leaves the text view as the layout set it.
                spanTitle.setSpan(new LeadingMarginSpan.Standard(ViewUtils.dip2px(tvGoodsName.getContext(), 23), 0), 0, spanTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spanTitle);
            }

            // The 1000L literal keeps the product in long arithmetic. The result goes to DateUtil
            // to build a "<month>月<day>日前有效" label.
            long endTime = goodsShare.getGoods_end_time() * 1000L;
            String date = DateUtil.getMonth(endTime) + "月" +
                    DateUtil.getDay(endTime) + "日前有效";
            tvLimitDate.setText(date);
        }
    }


    public void setTipVisible(boolean show) {
        // INVISIBLE keeps both views' space in the layout. showQrCode can later change the QR
        // visibility set here.
        tv_tip1.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * An empty URL shows the error QR image, whatever the show flag is.
     */
    public void showQrCode(String url, boolean show) {
        if (TextUtils.isEmpty(url)) {
            imgQrShare.setVisibility(View.VISIBLE);
            showErrorQr();
        } else {
            imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            // A non-empty URL is encoded to a bitmap, which replaces whatever the QR view held,
            // including the error image.
            Bitmap qr = QrCodeEncoder.encode(url);
            imgQrShare.setImageBitmap(qr);
        }
    }

    public void showErrorQr() {
        // requireContext throws when the fragment is not attached, so call this only while it is
        // attached.
        imgQrShare.setImageDrawable(requireContext().getDrawable(R.drawable.view_error_qr));
    }

    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }
}
