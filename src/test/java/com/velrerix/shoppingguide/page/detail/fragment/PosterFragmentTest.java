package com.velrerix.shoppingguide.page.detail.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app700166.R;
import com.google.gson.Gson;
import com.velrerix.shoppingguide.TestServer;
import com.velrerix.shoppingguide.page.detail.bean.GoodsShareBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

/** 海报的规则：券额大于 0 才显示券，PosterFour 要四张图，有效期取结束时间（秒）的本地月日。 */
@RunWith(RobolectricTestRunner.class)
public class PosterFragmentTest {

    static GoodsShareBean bean(String quan) {
        return new Gson().fromJson("{\"title\":\"t\",\"price\":\"9.9\",\"original_price\":\"15.50\",\"quan_price\":\"" + quan
                + "\",\"goods_price_text\":\"券后\",\"goods_price_type\":\"现价\",\"goods_end_time\":1924963199}", GoodsShareBean.class);
    }

    static View show(Fragment... fragments) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        container.setId(1);
        activity.setContentView(container);
        for (Fragment f : fragments) {
            activity.getSupportFragmentManager().beginTransaction().add(1, f).commitNow();
        }
        return container;
    }

    static String text(View poster, int id) {
        return ((TextView) poster.findViewById(id)).getText().toString();
    }

    @Test
    public void couponShowsOnlyAboveZero() {
        View zero = show(PosterOneFragment.newInstance(bean("0.00"), null, true));
        assertEquals(View.INVISIBLE, zero.findViewById(R.id.layout_coupon).getVisibility());
        assertEquals("现价¥", text(zero, R.id.tv_price_pre));

        View cent = show(PosterThreeFragment.newInstance(bean("0.01"), null, true));
        assertTrue(cent.findViewById(R.id.layout_coupon).isShown());
        assertEquals("券后¥", text(cent, R.id.tv_price_pre));
        assertEquals("0.01元券", text(cent, R.id.tv_coupon));
        assertEquals("¥15.5", text(cent, R.id.tv_price_origin));
    }

    @Test
    public void posterFourLoadsNothingWithFewerThanFourPictures() {
        String img = TestServer.get().getBaseUrl() + "img/p";
        ArrayList<String> three = new ArrayList<>(Arrays.asList(img + "1.png", img + "2.png", img + "3.png"));
        View posters = show(PosterThreeFragment.newInstance(bean("5"), three, false),
                PosterFourFragment.newInstance(bean("5"), three, false));
        View threePoster = ((LinearLayout) posters).getChildAt(0);
        View fourPoster = ((LinearLayout) posters).getChildAt(1);
        assertTrue(TestServer.idleUntil(() ->
                ((ImageView) threePoster.findViewById(R.id.poster_pic_3)).getDrawable() != null, 5000));
        TestServer.idleUntilQuiet(300, 2000);
        for (int id : new int[]{R.id.poster_pic_1, R.id.poster_pic_2, R.id.poster_pic_3, R.id.poster_pic_4}) {
            assertNull(((ImageView) fourPoster.findViewById(id)).getDrawable());
        }
    }

    @Test
    public void dateIsLocalMonthAndDayOfEndTimeInSeconds() {
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
            assertEquals("12月31日前有效", text(show(PosterFourFragment.newInstance(bean("5"), null, true)), R.id.tv_limit_date));
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
            assertEquals("1月1日前有效", text(show(PosterOneFragment.newInstance(bean("5"), null, true)), R.id.tv_limit_date));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void qrShowsTheLinkWithoutCouponAndTheErrorImageWithoutLink() {
        PosterFourFragment four = PosterFourFragment.newInstance(bean("0"), null, true);
        PosterOneFragment one = PosterOneFragment.newInstance(bean("5"), null, true);
        View posters = show(four, one);
        ImageView fourQr = ((LinearLayout) posters).getChildAt(0).findViewById(R.id.img_qr_share);
        four.loadQrCode("https://item.shopguide.example/1008", false);
        assertTrue(fourQr.isShown());
        assertTrue(fourQr.getDrawable() != null);

        four.loadQrCode("", true);
        one.showQrCode("", true);
        ImageView oneQr = ((LinearLayout) posters).getChildAt(1).findViewById(R.id.img_qr_share);
        for (ImageView qr : new ImageView[]{fourQr, oneQr}) {
            assertTrue(qr.isShown());
            assertEquals(R.drawable.view_error_qr, shadowOf(qr.getDrawable()).getCreatedFromResId());
        }
    }
}
