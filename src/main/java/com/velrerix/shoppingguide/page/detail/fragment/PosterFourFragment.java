/*
 * Builds a share poster for a product from data passed in through the fragment's arguments.
 * newInstance packs the product bean, a list of picture URLs and a tip flag into a Bundle.
 * initView sizes the four picture views, loads the first four URLs, applies the tip flag and then
 * fills in the price, coupon, channel logo, title and expiry text. After that, callers can use
 * loadQrCode to draw a QR code from a URL, or an error image when the URL is empty. getImgQrShare
 * gives them the QR view itself.
 */
package com.velrerix.shoppingguide.page.detail.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.velrerix.shoppingguide.util.date.DateUtil;
import com.velrerix.shoppingguide.util.common.DensityUtils;
import com.velrerix.shoppingguide.util.picload.QrCodeEncoder;
import com.dtk.lib_base.BundleKeys;
import com.dtk.lib_base.utinity.NumberUtils;
import com.dtk.lib_base.ui.ViewUtils;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.Presenter;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 功能描述:生成商品海报
 */
public class PosterFourFragment extends BaseMvpFragment {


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
     * Set only from the arguments in initView. bindGoods reads its end time from this field.
     */
    private GoodsShareBean goodsBean;
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;
    @Bind(R.id.layout_colum1)
    LinearLayout layout_colum1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3;
    @Bind(R.id.poster_pic_4)
    SuperDraweeView posterPic4;

    /**
     * Starts as an empty list, but initView replaces it with whatever the Bundle holds under
     * "pics", and that value can be null.
     */
    private ArrayList<String> pics = new ArrayList<>();

    public PosterFourFragment() {
    }

    /**
     * Arguments travel in the fragment's Bundle, so they survive recreation; the keys "pics" and
     * "show" must match the ones read in initView. setArguments attaches the Bundle, and initView
     * reads it back through getArguments().
     */
    public static PosterFourFragment newInstance(GoodsShareBean mShareBean, ArrayList<String> pic, boolean showTip) {
        Bundle bun = new Bundle();
        PosterFourFragment pf = new PosterFourFragment();
        bun.putSerializable(BundleKeys.BEAN, mShareBean);
        bun.putStringArrayList("pics", pic);
        bun.putBoolean("show", showTip);
        pf.setArguments(bun);
        return pf;
    }

    @Override
    protected void initView(View view) {

        // The main picture is square and takes the 260dp poster width less 20dp. With
        // DensityUtils.dp2px(20) taken as 20dp, it comes to 240dp on each side.
        ViewGroup.LayoutParams par1 = posterPic1.getLayoutParams();
        par1.width = DensityUtils.dp2px(260) - DensityUtils.dp2px(20);
        par1.height = par1.width;
        posterPic1.setLayoutParams(par1);

        ViewGroup.LayoutParams par2 = posterPic2.getLayoutParams();
        // The three small pictures share one size: a third of the poster width, in integer pixels,
        // less the margin. For example, if dp2px(260) gives 780 and dp2px(20) gives 60, then 780/3
        // - 60 = 200 px on each side.
        par2.width = DensityUtils.dp2px(260) / 3 - DensityUtils.dp2px(20);
        par2.height = par2.width;
        posterPic2.setLayoutParams(par2);

        ViewGroup.LayoutParams par3 = posterPic3.getLayoutParams();
        par3.width = DensityUtils.dp2px(260) / 3 - DensityUtils.dp2px(20);
        par3.height = par3.width;
        posterPic3.setLayoutParams(par3);

        ViewGroup.LayoutParams par4 = posterPic4.getLayoutParams();
        par4.width = DensityUtils.dp2px(260) / 3 - DensityUtils.dp2px(20);
        par4.height = par4.width;
        posterPic4.setLayoutParams(par4);

        // If the fragment was created without arguments, nothing below runs. The views then keep
        // their layout defaults, with only their sizes changed.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            goodsBean = (GoodsShareBean) bundle.getSerializable(BundleKeys.BEAN);
            pics = bundle.getStringArrayList("pics");
            // Pictures are loaded only when there are at least four URLs. With three or fewer, or
            // a null list, no picture is loaded at all; there is no partial fill. Any URLs after
            // the fourth are ignored.
            if (pics != null && pics.size() > 3) {
                ImageLoader.load(pics.get(0), posterPic1, 5);
                ImageLoader.load(pics.get(1), posterPic2, 5);
                ImageLoader.load(pics.get(2), posterPic3, 5);
                ImageLoader.load(pics.get(3), posterPic4, 5);
            }
            // The tip is hidden unless "show" was stored as true. This runs before loadQrCode,
            // which makes the QR view visible again.
            setTipVisible(bundle.getBoolean("show", false));
            bindGoods(goodsBean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make4;
    }

    @Override
    protected Presenter createPresenter() {
        return new Presenter<>();
    }

    private void bindGoods(GoodsShareBean goods) {
        if (goods != null) {
            // A coupon counts only when its parsed amount is above zero. That choice decides
            // between the two branches below, which lay out the prices differently.
            boolean hasCoupon = NumberUtils.toDouble(goods.getQuan_price()) > 0;
            if (hasCoupon) {
                // 优惠券部分显示
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                // 原价
                String originPrice = "¥" + NumberUtils.formatPrice(goods.getOriginal_price());
                tvPriceOrigin.setText(originPrice);
                // setFlags replaces the paint's existing flags, so only strike-through and
                // anti-aliasing stay on this text.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // 券后价
                tvPrice.setText(goods.getPrice());

                // With a coupon, the small text before the price is the product's price label
                // followed by ¥. The coupon tag shows the formatted amount followed by 元券.
                String finalPrice = String.format(Locale.CHINESE, "%s¥", goods.getGoods_price_text());
                tvPricePre.setText(finalPrice);
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券",
                        NumberUtils.formatPrice(goods.getQuan_price())));
            } else {
                // INVISIBLE hides the coupon block but keeps its space in the layout. The original
                // price is left as the layout sets it.
                layoutCoupon.setVisibility(View.INVISIBLE);
                String pre = goods.getGoods_price_type() + "¥";
                tvPricePre.setText(pre);
                tvPrice.setText(goods.getPrice());
            }

            boolean isTmall = goods.getIs_tmall() == 1;
            // 天猫、淘宝标识logo
            if (isTmall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }

            String title = goods.getTitle();
            if (!TextUtils.isEmpty(title)) {
                SpannableString spannableString = new SpannableString(title);
                // Only the first line of the title is indented by 23dp; the second argument of 0
                // leaves the following lines unindented. An empty or null title leaves the text
                // view unchanged.
                LeadingMarginSpan.Standard standard =
                        new LeadingMarginSpan.Standard(ViewUtils.dip2px(tvGoodsName.getContext(), 23), 0);
                spannableString.setSpan(standard, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }

            // 有效期
            long endTime = goodsBean.getGoods_end_time() * 1000L;
            // endTime is the stored end time times 1000, computed as a long because of the 1000L
            // operand. DateUtil splits it into month and day, so the text reads like 3月15日前有效.
            String limitDate = DateUtil.getMonth(endTime) + "月"
                    + DateUtil.getDay(endTime) + "日前有效";
            tvLimitDate.setText(limitDate);

        }
    }

    public void showErrorQr() {
        // The drawable is looked up through requireContext(), so this must be called while the
        // fragment is attached.
        imgQrShare.setImageDrawable(requireContext().getDrawable(R.drawable.view_error_qr));
    }

    public void setTipVisible(boolean show) {
        // The tip text and the QR image are shown or hidden together. INVISIBLE keeps their space,
        // so the poster layout does not shift.
        tv_tip1.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 加载二维码
     *
     * @param url 二维码内容
     */
    public void loadQrCode(String url, boolean hasCoupon) {
        // The QR view is made visible whatever setTipVisible chose earlier. An empty or null URL
        // shows the error image instead of an encoded code. The hasCoupon argument does not affect
        // the result.
        imgQrShare.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(url)) {
            showErrorQr();
        } else {
            Bitmap qr = QrCodeEncoder.encode(url);
            imgQrShare.setImageBitmap(qr);
        }
    }

    /**
     * Returns the bound view as it is, so after unbind it is null.
     */
    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }
}
