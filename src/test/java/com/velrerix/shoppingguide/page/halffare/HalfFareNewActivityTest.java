package com.velrerix.shoppingguide.page.halffare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app700166.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velrerix.shoppingguide.TestServer;
import com.velrerix.shoppingguide.model.IntentGoodsDetailBean;
import com.velrerix.shoppingguide.page.detail.GoodsDetailActivity;
import com.velrerix.shoppingguide.stub.MapiStubServer;
import com.velrerix.shoppingguide.util.navigation.GoodsDetailNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 每日半价页：场次标签与当前场次，各场次的商品，下拉刷新，打开商品，空场次与网络错误。 */
@RunWith(RobolectricTestRunner.class)
public class HalfFareNewActivityTest {

    private static final String TISSUE = "加厚抽纸家用实惠装24包";      // 15:00 场
    private static final String EARPHONE = "无线蓝牙耳机入耳式运动降噪";  // 20:00 场
    private static final String SHIRT = "纯棉短袖T恤男夏季宽松百搭";

    private HalfFareNewActivity open() {
        return Robolectric.buildActivity(HalfFareNewActivity.class).setup().get();
    }

    /** 当前显示的、文字为 text 的视图 */
    private static View shownText(View view, String text) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(HalfFareNewActivity activity, String text) {
        return shownText(activity.getWindow().getDecorView(), text) != null;
    }

    private static boolean waitFor(HalfFareNewActivity activity, String text) {
        return TestServer.idleUntil(() -> shows(activity, text), 5000);
    }

    /** 当前场次页里 id 为 id 的视图 */
    private static View page(HalfFareNewActivity activity, int id) {
        ViewGroup pager = activity.getViewPager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
                return pager.getChildAt(i).findViewById(id);
            }
        }
        return null;
    }

    private static void selectTab(HalfFareNewActivity activity, int index) {
        ((ViewGroup) activity.getTabLayout().getChildAt(0)).getChildAt(index).performClick();
    }

    @Test
    public void opensWithRoundTabsAndTheCurrentRoundsGoods() {
        TestServer.get();
        HalfFareNewActivity activity = open();

        assertTrue(waitFor(activity, TISSUE));
        ViewGroup tabs = (ViewGroup) activity.getTabLayout().getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        assertEquals("10:00", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("22:00", ((TextView) tabs.getChildAt(3)).getText().toString());
        assertEquals(1, activity.getViewPager().getCurrentItem());
        assertEquals(Color.parseColor("#FF3A3A"), ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
        assertTrue(shows(activity, "15:00 场"));
        assertTrue(shows(activity, "抢购中"));
        assertTrue(shows(activity, "¥29.9"));
        assertFalse(shows(activity, EARPHONE));
    }

    @Test
    public void anotherRoundShowsItsOwnGoodsAndAnEmptyRoundTheEmptyView() {
        TestServer.get();
        HalfFareNewActivity activity = open();
        assertTrue(waitFor(activity, TISSUE));

        selectTab(activity, 2);
        assertTrue(waitFor(activity, EARPHONE));
        assertFalse(shows(activity, TISSUE));
        assertTrue(shows(activity, "20:00 场"));
        assertTrue(shows(activity, "即将开抢"));

        selectTab(activity, 3);
        assertTrue(TestServer.idleUntil(() -> page(activity, R.id.relative_empty_base).isShown(), 5000));
        assertTrue(shows(activity, "本场暂无商品，晚点再来看看"));
        assertTrue(shows(activity, "22:00 场"));
        assertFalse(HalfFareNewActivity.getBottomLayout().isShown());
        assertFalse(shows(activity, EARPHONE));
    }

    @Test
    public void pullToRefreshReloadsTheRound() {
        MapiStubServer server = TestServer.get();
        HalfFareNewActivity activity = open();
        assertTrue(waitFor(activity, TISSUE));

        JsonObject round = server.data().getAsJsonObject("halffare").getAsJsonArray("rounds").get(1).getAsJsonObject();
        JsonArray goods = round.getAsJsonArray("goods");
        JsonArray changed = new JsonArray();
        changed.add("1001");
        round.add("goods", changed);
        try {
            SwipeToLoadLayout swipe = (SwipeToLoadLayout) page(activity, R.id.swipeToLoadLayout);
            swipe.setRefreshing(true);
            assertTrue(waitFor(activity, SHIRT));
            assertFalse(shows(activity, TISSUE));
            assertFalse(swipe.isRefreshing());
        } finally {
            round.add("goods", goods);
        }
    }

    @Test
    public void tappingGoodsOpensTheGoodsPage() {
        TestServer.get();
        HalfFareNewActivity activity = open();
        assertTrue(waitFor(activity, TISSUE));

        View title = shownText(activity.getWindow().getDecorView(), TISSUE);
        ((View) title.getParent().getParent()).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(GoodsDetailActivity.class.getName(), started.getComponent().getClassName());
        IntentGoodsDetailBean goods =
            (IntentGoodsDetailBean) started.getSerializableExtra(GoodsDetailNavigator.EXTRA_GOODS);
        assertEquals("1004", goods.getId());
        assertEquals(TISSUE, goods.getGoodsName());
    }

    @Test
    public void unreachableServerShowsTheErrorViewWhoseReloadWorks() {
        MapiStubServer server = TestServer.get();
        server.setDown(true);
        HalfFareNewActivity activity = open();

        assertTrue(TestServer.idleUntil(() -> activity.findViewById(R.id.linear_half_fare_error).isShown(), 5000));
        assertTrue(shows(activity, "网络不给力，请检查网络"));
        assertNull(activity.getViewPager().getAdapter());

        server.setDown(false);
        activity.getActionButton().performClick();
        assertTrue(waitFor(activity, TISSUE));
        assertFalse(activity.findViewById(R.id.linear_half_fare_error).isShown());
        assertEquals(1, activity.getViewPager().getCurrentItem());
    }

    @Test
    public void roundShownWhileTheServerIsDownShowsItsErrorViewAndReloads() {
        MapiStubServer server = TestServer.get();
        HalfFareNewActivity activity = open();
        assertTrue(waitFor(activity, TISSUE));

        server.setDown(true);
        selectTab(activity, 2);
        assertTrue(TestServer.idleUntil(() -> page(activity, R.id.linear_net_error_reload).isShown(), 5000));
        assertFalse(shows(activity, EARPHONE));

        server.setDown(false);
        page(activity, R.id.btn_net_error_reload).performClick();
        assertTrue(waitFor(activity, EARPHONE));
        assertFalse(page(activity, R.id.linear_net_error_reload).isShown());
    }
}
