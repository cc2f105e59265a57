package com.velrerix.shoppingguide.page.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app700166.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velrerix.shoppingguide.TestServer;
import com.velrerix.shoppingguide.model.IntentGoodsDetailBean;
import com.velrerix.shoppingguide.stub.MapiStubServer;
import com.velrerix.shoppingguide.util.navigation.GoodsDetailNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 商品详情页：按商品 id 取分享数据，显示三张海报（图、价格、渠道、标题、有效期、链接二维码）。 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    static GoodsDetailActivity open(String id) {
        IntentGoodsDetailBean goods = new IntentGoodsDetailBean();
        goods.setId(id);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GoodsDetailNavigator.startGoodsDetail(host, goods);
        Intent intent = shadowOf(host).getNextStartedActivity();
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        TestServer.idleUntil(() -> posters(activity).getChildCount() == 3 || errorShown(activity), 5000);
        return activity;
    }

    static ViewGroup posters(GoodsDetailActivity activity) {
        return activity.findViewById(R.id.linear_goods_posters);
    }

    static boolean errorShown(GoodsDetailActivity activity) {
        ViewGroup status = activity.findViewById(R.id.status_goods_detail);
        View last = status.getChildAt(status.getChildCount() - 1);
        return last instanceof TextView && last.isShown() && ((TextView) last).getText().toString().contains("重试");
    }

    static String text(View poster, int id) {
        return ((TextView) poster.findViewById(id)).getText().toString();
    }

    static String decodeQr(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    static boolean picsLoaded(View poster, int count) {
        int[] ids = {R.id.poster_pic_1, R.id.poster_pic_2, R.id.poster_pic_3, R.id.poster_pic_4};
        for (int i = 0; i < count; i++) {
            if (((ImageView) poster.findViewById(ids[i])).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    static int tagRes(View poster) {
        ImageView tag = poster.findViewById(R.id.img_goods_channel);
        return shadowOf(tag.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void couponAndPlainGoodsShowThreePostersWithLinkQr() throws Exception {
        TestServer.get();
        GoodsDetailActivity coupon = open("1001");
        ViewGroup list = posters(coupon);
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            View poster = list.getChildAt(i);
            int pics = new int[]{1, 3, 4}[i];
            assertTrue(TestServer.idleUntil(() -> picsLoaded(poster, pics), 5000));
            assertEquals("券后价¥", text(poster, R.id.tv_price_pre));
            assertEquals("39.9", text(poster, R.id.tv_price));
            TextView origin = poster.findViewById(R.id.tv_price_origin);
            assertTrue(origin.isShown());
            assertEquals("¥59.9", origin.getText().toString());
            assertTrue((origin.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
            assertTrue(poster.findViewById(R.id.tv_coupon).isShown());
            assertEquals("20元券", text(poster, R.id.tv_coupon));
            assertEquals(R.drawable.view_ic_tmall_tag_long, tagRes(poster));
            assertEquals("纯棉短袖T恤男夏季宽松百搭", text(poster, R.id.tv_goods_name));
            assertTrue(text(poster, R.id.tv_limit_date).endsWith("日前有效"));
            assertTrue(poster.findViewById(R.id.tv_tip1).isShown());
            ImageView qr = poster.findViewById(R.id.img_qr_share);
            assertTrue(qr.isShown());
            assertEquals("https://item.shopguide.example/1001", decodeQr(qr));
        }

        // 1008 的券已领完：显示价格类型与原价，淘宝标
        GoodsDetailActivity plain = open("1008");
        for (int i = 0; i < 3; i++) {
            View poster = posters(plain).getChildAt(i);
            assertEquals(View.INVISIBLE, poster.findViewById(R.id.layout_coupon).getVisibility());
            assertEquals(View.GONE, poster.findViewById(R.id.tv_price_origin).getVisibility());
            assertEquals("到手价¥", text(poster, R.id.tv_price_pre));
            assertEquals("14.9", text(poster, R.id.tv_price));
            assertEquals(R.drawable.view_ic_taobao_tag_long, tagRes(poster));
            assertEquals("https://item.shopguide.example/1008", decodeQr(poster.findViewById(R.id.img_qr_share)));
        }
    }

    @Test
    public void unknownGoodsOrNoServerShowsErrorAndRetryLoads() {
        MapiStubServer server = TestServer.get();
        GoodsDetailActivity unknown = open("9999");
        assertTrue(errorShown(unknown));
        assertEquals(0, posters(unknown).getChildCount());

        server.setDown(true);
        GoodsDetailActivity offline = open("1002");
        assertTrue(errorShown(offline));
        server.setDown(false);
        ViewGroup status = offline.findViewById(R.id.status_goods_detail);
        status.getChildAt(status.getChildCount() - 1).performClick();
        assertTrue(TestServer.idleUntil(() -> posters(offline).getChildCount() == 3, 5000));
    }
}
