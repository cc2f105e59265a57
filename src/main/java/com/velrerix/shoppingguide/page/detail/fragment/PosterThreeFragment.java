/*
 * Shows a share poster for one goods item with three pictures and the same price block, channel
 * tag, title, validity date and QR area as the one-image poster. newInstance stores the goods
 * bean, picture URLs and tip flag in the fragment arguments. initView runs after the views are
 * bound: it sizes the large picture and the two smaller ones, reads the arguments back, loads
 * three pictures and fills the text through bindGoods. A caller fills the QR image later through
 * showQrCode or showErrorQr, and getImgQrShare exposes that view.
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

public class PosterThreeFragment extends BaseMvpFragment{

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
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;
    @Bind(R.id.layout_colum1)
    LinearLayout layout_colum1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3;
    private GoodsShareBean goodsShare;
    /**
     * initView replaces this with the argument list, which is null if null was handed to
     * newInstance.
     */
    private ArrayList<String> picUrls = new ArrayList<>();

    /**
     * The arguments outlive re-creation of the fragment, which is why initView reads the inputs
     * back from them.
     */
    public static PosterThreeFragment newInstance(GoodsShareBean bean, ArrayList<String> pics, boolean showTip) {
        Bundle args = new Bundle();
        PosterThreeFragment fragment = new PosterThreeFragment();
        args.putSerializable(BundleKeys.BEAN, bean);
        args.putStringArrayList("pics", pics);
        args.putBoolean("show", showTip);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        ViewGroup.LayoutParams params = posterPic1.getLayoutParams();
        // Sets the main picture to a 260 dp square, in pixels.
        params.width = DensityUtils.dp2px(260.0);
        params.height = params.width;
        posterPic1.setLayoutParams(params);
        ViewGroup.LayoutParams params2 = posterPic2.getLayoutParams();
        // Each small picture is half the main width less 20 dp, computed in pixels with integer
        // division. For example, if dp2px gives 520 for 260 and 40 for 20, each side is 520 / 2 -
        // 40 = 220 pixels. An odd main width such as 781 truncates to 390 before the subtraction.
        params2.width = DensityUtils.dp2px(260.0) / 2 - DensityUtils.dp2px(20.0);
        params2.height = params2.width;
        posterPic2.setLayoutParams(params2);
        ViewGroup.LayoutParams params3 = posterPic3.getLayoutParams();
        params3.width = DensityUtils.dp2px(260.0) / 2 - DensityUtils.dp2px(20.0);
        params3.height = params3.width;
        posterPic3.setLayoutParams(params3);
        Bundle extras = getArguments();
        if (extras != null) {
            goodsShare = (GoodsShareBean) extras.getSerializable(BundleKeys.BEAN);
            picUrls = extras.getStringArrayList("pics");
            // Pictures load only when the list holds at least three URLs. With two or fewer, none
            // loads, not even the first, and any URL past the third is ignored.
            if (null != picUrls && picUrls.size() > 2) {
                ImageLoader.load(picUrls.get(0), posterPic1, 5.0F);
                ImageLoader.load(picUrls.get(1), posterPic2, 5.0F);
                ImageLoader.load(picUrls.get(2), posterPic3, 5.0F);
            }
            // A missing tip flag reads as false, which hides the tip text and the QR view.
            setTipVisible(extras.getBoolean("show", false));
            bindGoods(goodsShare);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make3;
    }

    @Override
    protected Presenter createPresenter() {
        return new Presenter<>();
    }

    private void bindGoods(GoodsShareBean goodsBean) {

        if (goodsBean != null) {
            // A coupon price that parses above zero shows the coupon box, the struck-through
            // original price and the coupon label. Otherwise only the price prefix and the price
            // are set.
            boolean hasCoupon = NumberUtils.toDouble(goodsBean.getQuan_price()) > 0;
            if (hasCoupon) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                String price_origin = "¥" + NumberUtils.formatPrice(goodsBean.getOriginal_price());
                tvPriceOrigin.setText(price_origin);
                // setFlags replaces every paint flag, keeping only anti-aliasing and
                // strike-through.
                tvPriceOrigin.getPaint().setFlags(TextPaint.ANTI_ALIAS_FLAG | TextPaint.STRIKE_THRU_TEXT_FLAG);
                tvPrice.setText(goodsBean.getPrice());
                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goodsBean.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", NumberUtils.formatPrice(goodsBean.getQuan_price())));
            } else {
                // INVISIBLE keeps the coupon box's space, so the neighbouring views stay where
                // they are.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goodsBean.getGoods_price_type() + "¥");
                tvPrice.setText(goodsBean.getPrice());
            }

            // A flag value of exactly 1 picks the first tag drawable; every other value picks the
            // second.
            boolean isTmall = goodsBean.getIs_tmall() == 1;
            if (isTmall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }

            String title = goodsBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                SpannableString spanTitle = new SpannableString(title);
                // Only the title's first line is indented by 23 dp; later lines start at zero. A
                // null or empty title is skipped.
                spanTitle.setSpan(new LeadingMarginSpan.Standard(ViewUtils.dip2px(tvGoodsName.getContext(), 23), 0), 0, spanTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spanTitle);
            }

            // Multiplying by the long literal 1000L keeps the product in long arithmetic before
            // DateUtil extracts the month and day for the label.
            long endTime = goodsShare.getGoods_end_time() * 1000L;
            String date = DateUtil.getMonth(endTime) + "月" +
                    DateUtil.getDay(endTime) + "日前有效";
            tvLimitDate.setText(date);
        }
    }

    public void showErrorQr() {
        // requireContext throws if the fragment is detached, so call this only while it is
        // attached.
        imgQrShare.setImageDrawable(requireContext().getDrawable(R.drawable.view_error_qr));
    }

    public void setTipVisible(boolean show) {
        tv_tip1.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        // INVISIBLE keeps the layout space of the tip and the QR view. showQrCode may later
        // override the QR visibility.
        imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * An empty URL shows the error QR image, ignoring the show flag.
     */
    public void showQrCode(String url, boolean show) {
        if (TextUtils.isEmpty(url)) {
            imgQrShare.setVisibility(View.VISIBLE);
            showErrorQr();
        } else {
            imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            // The encoded bitmap replaces any earlier QR or error image in the view.
            Bitmap qr = QrCodeEncoder.encode(url);
            imgQrShare.setImageBitmap(qr);
        }
    }

    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }
}
