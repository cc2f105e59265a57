/*
 * Tests the order search page. It covers reaching the page from my orders, a found order filling
 * the result view, the toasts for blank input and for unknown numbers, and the error view whose
 * reload repeats the search. search types the number into the input, clicks the search control and
 * returns the result layout, so tests can wait on that layout's visibility. The stub server is
 * switched with setDown.
 */
package com.velrerix.shoppingguide.page.point;

import static com.velrerix.shoppingguide.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app700166.R;
import com.velrerix.shoppingguide.TestServer;
import com.velrerix.shoppingguide.stub.MapiStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 订单查询：从我的订单进入，查到的订单显示出来；空输入、查不到、网络失败各有提示；返回关闭页面。 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderSearchActivityTest {

    private final MapiStubServer server = TestServer.get();

    @Test
    public void matchingNumberShowsTheOrderAndBackCloses() {
        // The my-orders screen only supplies the intent that its search entry starts. That intent
        // then builds the search page, just as the app would.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        orders.findViewById(R.id.tv_my_order_search).performClick();
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(MyOrderSearchActivity.class.getName(), intent.getComponent().getClassName());

        MyOrderSearchActivity activity = Robolectric.buildActivity(MyOrderSearchActivity.class, intent).setup().get();
        View result = search(activity, "2026061831413452");
        assertTrue(idleUntil(() -> result.getVisibility() == View.VISIBLE, 5000));
        // The title, number and state must all come from the one stub order that has this number.
        assertEquals("混合每日坚果礼盒750g", text(activity, R.id.tv_order_title));
        assertEquals("订单号：2026061831413452", text(activity, R.id.tv_order_no));
        assertEquals("已付款", text(activity, R.id.tv_order_state));

        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFieldOrUnknownNumberSaysSo() {
        // The page is built without an intent, so it has to work with no extras.
        MyOrderSearchActivity activity = Robolectric.buildActivity(MyOrderSearchActivity.class).setup().get();
        int requests = server.getRequestCount();
        // A lone space counts as empty input. The page must show a toast without sending any
        // request, so the request count stays at the baseline.
        View result = search(activity, " ");
        TestServer.idleUntilQuiet(300, 2000);
        assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.getRequestCount());

        // An unknown number does reach the server, and the reply holds no order. The result view
        // must stay GONE.
        search(activity, "2026000000000000");
        assertTrue(idleUntil(() -> "未查询到该订单".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(View.GONE, result.getVisibility());
    }

    @Test
    public void unreachableServerShowsErrorViewWhoseReloadSearchesAgain() {
        MyOrderSearchActivity activity = Robolectric.buildActivity(MyOrderSearchActivity.class).setup().get();
        // The server goes down only after the page is built, so only the search itself fails.
        server.setDown(true);
        View result = search(activity, "2026061831402319");
        View error = activity.findViewById(R.id.linear_net_error_reload);
        assertTrue(idleUntil(() -> error.getVisibility() == View.VISIBLE, 5000));

        server.setDown(false);
        // The reload must repeat the last search with the same number, and the result then shows
        // that order's state.
        activity.findViewById(R.id.btn_net_error_reload).performClick();
        assertTrue(idleUntil(() -> result.getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("已失效", text(activity, R.id.tv_order_state));
    }

    /** 输入订单号点"查询"，返回结果视图 */
    private static View search(MyOrderSearchActivity activity, String orderNo) {
        ((TextView) activity.findViewById(R.id.edt_order_search_order_no)).setText(orderNo);
        activity.findViewById(R.id.linear_order_search_do_search).performClick();
        return activity.findViewById(R.id.layout_order_search_result);
    }

    private static String text(MyOrderSearchActivity activity, int id) {
        // The cast assumes the id belongs to a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
