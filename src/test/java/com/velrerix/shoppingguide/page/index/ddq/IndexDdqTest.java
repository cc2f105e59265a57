/*
 * Robolectric tests that drive the index activity's flash-sale tab against the stub server,
 * checking which round is selected, which goods show, and how refresh, goods taps and network
 * failures behave. Each test goes through start(), which taps the tab by its visible label and
 * then fetches the fragment by its "ddq" tag. Tests then poll TestServer.idleUntil until some
 * expected text is on screen. Tests that edit the server's JSON put the original values back in a
 * finally block. Views are found by a depth-first search from the decor view that skips any
 * subtree not shown.
 */
package com.velrerix.shoppingguide.page.index.ddq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.velrerix.shoppingguide.TestServer;
import com.velrerix.shoppingguide.model.IntentGoodsDetailBean;
import com.velrerix.shoppingguide.page.detail.GoodsDetailActivity;
import com.velrerix.shoppingguide.page.index.aindex.IndexActivity;
import com.velrerix.shoppingguide.stub.MapiStubServer;
import com.velrerix.shoppingguide.util.navigation.GoodsDetailNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 疯抢栏目：场次指示条、各场次的商品列表、刷新、打开商品、网络错误。 */
@RunWith(RobolectricTestRunner.class)
public class IndexDdqTest {

    /**
     * Goods of the current round; once its title is on screen, the current round's list has
     * loaded.
     */
    private static final String CURRENT_GOODS = "无线蓝牙耳机入耳式运动降噪"; // 10:00 场（当前场次）
    private MapiStubServer server;
    private IndexActivity activity;
    private IndexDdqNewFragment ddq;

    @Before
    public void setUp() {
        // Only the server is fetched here, so a test can take it down or edit its data before
        // calling start().
        server = TestServer.get();
    }

    private void start() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The tab is found by its label, so it must be on screen after setup; the fragment only
        // exists after this click.
        find("疯抢").performClick();
        // The cast fails if the "ddq" tag belongs to a fragment of another type.
        ddq = (IndexDdqNewFragment) activity.getFragmentManager().findFragmentByTag("ddq");
    }

    private void startAndWaitGoods() {
        start();
        // Asserting the poll result makes a timeout fail the test instead of going on with an
        // empty page.
        assertTrue(TestServer.idleUntil(() -> find(CURRENT_GOODS) != null, 5000));
    }

    @Test
    public void showsRoundsWithCurrentSelectedAndItsGoods() {
        startAndWaitGoods();
        assertNotNull(find("00:00"));
        assertNotNull(find("20:00"));
        // Round labels sit inside a parent view that carries the selection state, so the parent is
        // checked, not the TextView.
        assertTrue(((View) find("抢购中").getParent()).isSelected());
        assertFalse(((View) find("08:00").getParent()).isSelected());
        // Index 2 is the third round, which matches the default current_round "ddq3" that the
        // round-selection test restores.
        assertEquals(2, ddq.getViewPager().getCurrentItem());
        assertNotNull(find("混合每日坚果礼盒750g"));
        assertNotNull(find("马上抢"));
        // This title belongs to the 20:00 round; find skips hidden views, so only the page on
        // screen counts.
        assertEquals(null, find("手机支架桌面懒人可折叠"));
    }

    @Test
    public void tappingAnotherRoundShowsItsGoods() {
        startAndWaitGoods();
        ((View) find("15:00").getParent()).performClick();
        // This title belongs to the 15:00 round, so seeing it proves that round's page loaded.
        assertTrue(TestServer.idleUntil(() -> find("加厚抽纸家用实惠装24包") != null, 5000));
        // Tapping 15:00 moves the pager to index 3, one past the current round.
        assertEquals(3, ddq.getViewPager().getCurrentItem());
        assertTrue(((View) find("15:00").getParent()).isSelected());
        // A later round shows "即将开抢" where the current round shows "马上抢".
        assertNotNull(find("即将开抢"));
        assertEquals(null, find(CURRENT_GOODS));
    }

    @Test
    public void selectsTheRoundTheServerCallsCurrentElseTheFirst() {
        // This is the server's own JsonObject, so changes here change its next responses.
        JsonObject data = server.data().getAsJsonObject("ddq");
        try {
            // "ddq5" makes the fifth round (20:00, index 4) current.
            data.addProperty("current_round", "ddq5");
            start();
            assertTrue(TestServer.idleUntil(() -> find("手机支架桌面懒人可折叠") != null, 5000));
            assertTrue(((View) find("20:00").getParent()).isSelected());
            assertNotNull(find("马上抢"));

            // An id that matches no round makes the page fall back to the first round, index 0
            // (00:00).
            data.addProperty("current_round", "gone");
            start();
            assertTrue(TestServer.idleUntil(() -> find("手机支架桌面懒人可折叠") != null, 5000));
            assertEquals(0, ddq.getViewPager().getCurrentItem());
            assertTrue(((View) find("00:00").getParent()).isSelected());
        } finally {
            // Restores the default so the other tests still start on the 10:00 round.
            data.addProperty("current_round", "ddq3");
        }
    }

    @Test
    public void pullToRefreshReloadsTheRound() {
        startAndWaitGoods();
        // Round index 2 is the current round; its goods array holds goods id strings.
        JsonArray goods = server.data().getAsJsonObject("ddq").getAsJsonArray("rounds").get(2)
                .getAsJsonObject().getAsJsonArray("goods");
        // JsonArray.set returns the element it replaced, which is kept so the finally block can
        // put it back.
        JsonElement first = goods.set(0, new JsonPrimitive("1008"));
        try {
            // A null text makes find match on type alone, returning the first shown
            // SwipeToLoadLayout.
            SwipeToLoadLayout swipe = (SwipeToLoadLayout) find(activity.getWindow().getDecorView(), null, SwipeToLoadLayout.class);
            // Turning refreshing on starts a reload, as a pull would.
            swipe.setRefreshing(true);
            // Both conditions are needed: the new goods prove the data reloaded, and the ended
            // spinner proves the refresh finished.
            assertTrue(TestServer.idleUntil(() -> find("手机支架桌面懒人可折叠") != null && !swipe.isRefreshing(), 5000));
            assertEquals(null, find(CURRENT_GOODS));
        } finally {
            goods.set(0, first);
        }
    }

    @Test
    public void tappingGoodsOpensGoodsPage() {
        startAndWaitGoods();
        View row = find(CURRENT_GOODS);
        // Walks up from the title to the first ancestor with a click listener, which is the row;
        // it throws if no ancestor has one.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Goods id 1002 is the current round's first goods, the one whose title was tapped.
        assertEquals("1002", ((IntentGoodsDetailBean) intent.getSerializableExtra(GoodsDetailNavigator.EXTRA_GOODS)).getId());
    }

    @Test
    public void unreachableServerShowsErrorViewWhoseReloadWorks() {
        // The server goes down before start so that the very first load fails.
        server.setDown(true);
        start();
        assertTrue(TestServer.idleUntil(() -> ddq.getErrorReloadLayout().isShown(), 5000));
        // While the error view is up, no round indicator is shown.
        assertEquals(null, find("10:00"));
        find("去设置网络").performClick();
        // The error view's settings link opens the system wireless settings.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        server.setDown(false);
        // After the server is back, the reload button must load the rounds and hide the error
        // layout.
        ddq.getErrorReloadButton().performClick();
        assertTrue(TestServer.idleUntil(() -> find(CURRENT_GOODS) != null, 5000));
        assertFalse(ddq.getErrorReloadLayout().isShown());
    }

    @Test
    public void roundPageShowsErrorThenItsEmptyState() {
        startAndWaitGoods();
        // Round index 4 is the 20:00 round; its goods list is swapped for an empty array and the
        // original is kept for the finally block.
        JsonObject round = server.data().getAsJsonObject("ddq").getAsJsonArray("rounds").get(4).getAsJsonObject();
        JsonArray goods = round.getAsJsonArray("goods");
        round.add("goods", new JsonArray());
        try {
            // The server is down when the round is tapped, so this round page's own load fails and
            // shows its reload text.
            server.setDown(true);
            ((View) find("20:00").getParent()).performClick();
            assertTrue(TestServer.idleUntil(() -> find("重新加载") != null, 5000));
            server.setDown(false);
            find("重新加载").performClick();
            // The reload now succeeds but returns no goods, so the empty-state text replaces the
            // error.
            assertTrue(TestServer.idleUntil(() -> find("本场暂无商品") != null, 5000));
            assertEquals(null, find("重新加载"));
        } finally {
            round.add("goods", goods);
        }
    }

    private TextView find(String text) {
        // Searches the whole window from the decor view, so text anywhere on screen is found.
        return (TextView) find(activity.getWindow().getDecorView(), text, TextView.class);
    }

    /** 屏幕上显示着的 type 视图（text 不为 null 时还要文字相同） */
    private static View find(View view, String text, Class<?> type) {
        // A hidden view ends the search for its whole subtree, so off-screen pager pages are never
        // matched.
        if (!view.isShown()) {
            return null;
        }
        // When text is given, the view is cast to TextView, so type must then be TextView or a
        // subclass.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        // Children are tried in order and the first match wins, so with duplicate texts the
        // earliest one in the tree is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
