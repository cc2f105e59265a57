/*
 * Tests the my-orders screen. Each status tab loads its own orders only when shown, and the screen
 * also handles pull-to-refresh, an error view with a settings link and a reload, and paging. The
 * activity keeps its tab pages in a pager. shownPage picks the visible child, and count and texts
 * read that page's swipe_target list and text views, so every check applies to the tab now on
 * screen. The one test that edits the server's my_orders data copies it first and restores it
 * afterwards.
 */
package com.velrerix.shoppingguide.page.point;

import static com.velrerix.shoppingguide.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app700166.R;
import com.google.gson.JsonArray;
import com.velrerix.shoppingguide.TestServer;
import com.velrerix.shoppingguide.stub.MapiStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** 我的订单：每个标签列出自己状态的订单，下拉刷新，加载失败与重新加载，分页。 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    /**
     * The field initializer runs for each test instance, so the server is started before a test
     * builds its activity.
     */
    private final MapiStubServer server = TestServer.get();

    @Test
    public void eachTabListsItsOwnOrdersWhenShown() {
        // The baseline is taken before the activity is built, so the opening request is counted.
        int requests = server.getRequestCount();
        MyOrderActivity activity = open(10);
        TestServer.idleUntilQuiet(300, 3000);
        // 打开时只请求第一个标签
        assertEquals(requests + 1, server.getRequestCount());

        String[] states = {"已付款", "已结算", "已失效"};
        int[] sizes = {5, 4, 3};
        // The first child of tab_my_order holds the tab views. Index i + 1 skips the first tab,
        // which is already shown, so the loop visits the second to the fourth tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_my_order)).getChildAt(0);
        for (int i = 0; i < states.length; i++) {
            tabs.getChildAt(i + 1).performClick();
            int size = sizes[i];
            assertTrue(idleUntil(() -> count(activity) == size, 5000));
            // Every order state on the page must equal that tab's status. Building a set makes the
            // check ignore how many orders there are and their order.
            assertEquals(Set.of(states[i]), new HashSet<>(texts(shownPage(activity), R.id.tv_order_state)));
        }
    }

    @Test
    public void pullToRefreshReloadsTheList() {
        // deepCopy keeps the saved array apart from the edits made through server.data() during
        // the test.
        JsonArray saved = server.data().getAsJsonArray("my_orders").deepCopy();
        try {
            MyOrderActivity activity = open(10);
            assertEquals("订单号：2026061831415926", texts(shownPage(activity), R.id.tv_order_no).get(0));
            // Once the first stored order is removed, a refreshed list must begin with the next
            // one. endsWith is used below because the text carries a label prefix.
            server.data().getAsJsonArray("my_orders").remove(0);

            SwipeToLoadLayout swipe = shownPage(activity).findViewById(R.id.swipeToLoadLayout);
            swipe.setRefreshing(true);
            assertTrue(idleUntil(() -> texts(shownPage(activity), R.id.tv_order_no).get(0).endsWith("2026061831414689"), 5000));
            assertFalse(swipe.isRefreshing());
        } finally {
            server.data().add("my_orders", saved);
        }
    }

    @Test
    public void unreachableServerShowsErrorViewWhoseReloadLoadsLater() {
        server.setDown(true);
        // open is not used here because it waits for ten items, and none arrive while the server
        // is down.
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        View page = shownPage(activity);
        View error = page.findViewById(R.id.linear_net_error_reload);
        assertTrue(idleUntil(() -> error.getVisibility() == View.VISIBLE, 5000));
        // While the error view is shown, the list container must be GONE. After the reload the two
        // must swap.
        assertEquals(View.GONE, page.findViewById(R.id.swipeToLoadLayout).getVisibility());

        page.findViewById(R.id.tv_net_error_go_net_setting).performClick();
        // The settings link starts the platform wireless settings action.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        server.setDown(false);
        page.findViewById(R.id.btn_net_error_reload).performClick();
        assertTrue(idleUntil(() -> count(activity) == 10, 5000));
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.swipeToLoadLayout).getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOnly() {
        MyOrderActivity activity = open(10);
        // The baseline is taken after the first page has loaded. Scrolling to the tenth item, the
        // last of that page, must then add exactly one request, which brings the count to twelve.
        // The quiet wait gives any third request time to go out before the count is checked.
        int requests = server.getRequestCount();
        ((RecyclerView) shownPage(activity).findViewById(R.id.swipe_target)).scrollToPosition(9);
        assertTrue(idleUntil(() -> count(activity) == 12, 5000));
        TestServer.idleUntilQuiet(300, 3000);
        // 第二页不满一页，不再请求
        assertEquals(requests + 1, server.getRequestCount());
    }

    private static MyOrderActivity open(int size) {
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // The wait targets the first tab, and it only works while the server is up.
        assertTrue(idleUntil(() -> count(activity) == size, 5000));
        return activity;
    }

    /** 当前显示的标签页 */
    private static View shownPage(MyOrderActivity activity) {
        ViewGroup pager = activity.findViewById(R.id.viewpager_my_order);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // This relies on the pager hiding the pages that are not shown. If none is visible,
            // the test fails with a clear AssertionError instead of a null pointer.
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static int count(MyOrderActivity activity) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) shownPage(activity).findViewById(R.id.swipe_target)).getAdapter();
        // The value is 0 until an adapter is set, which keeps the waits false while the page
        // starts.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** 屏幕上这个 id 的文字，从上到下 */
    static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        // Only views with this id that are shown get collected. A match that is not a TextView
        // throws ClassCastException. The walk is depth-first in child order, which reads top to
        // bottom in a vertical list.
        if (view.getId() == id && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }
}
