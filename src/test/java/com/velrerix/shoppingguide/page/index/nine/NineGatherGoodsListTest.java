/*
 * Tests the gather goods list page on its own, built directly from an intent and read through the
 * view helpers of IndexNineTabTest. Its one test fails the first load with the stub server down
 * and waits for the reload label. It then brings the server back and expects the reload to fill
 * the list with three goods and leave no reload label on screen.
 */
package com.velrerix.shoppingguide.page.index.nine;

import static com.velrerix.shoppingguide.page.index.nine.IndexNineTabTest.count;
import static com.velrerix.shoppingguide.page.index.nine.IndexNineTabTest.list;
import static com.velrerix.shoppingguide.page.index.nine.IndexNineTabTest.text;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dataoke.shoppingguide.app700166.R;
import com.velrerix.shoppingguide.TestServer;
import com.velrerix.shoppingguide.stub.MapiStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 集合页：网络错误时显示错误页，重新加载后显示商品。 */
@RunWith(RobolectricTestRunner.class)
public class NineGatherGoodsListTest {

    private static Activity open(String tag) {
        // The extras mirror those the 9.9 navigation sends. The title is fixed, and the tag
        // chooses which gather list is requested.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NineGatherGoodsListActivity.class);
        intent.putExtra("intent_title", "居家好物");
        intent.putExtra("intent_tag", tag);
        return Robolectric.buildActivity(NineGatherGoodsListActivity.class, intent).setup().get();
    }

    @Test
    public void unreachableServerShowsErrorViewWhoseReloadWorks() {
        MapiStubServer server = TestServer.get();
        server.setDown(true);
        Activity activity = open("home");
        assertTrue(TestServer.idleUntil(() -> text(activity, "重新加载") != null, 5000));

        server.setDown(false);
        text(activity, "重新加载").performClick();
        // The wait checks the exact count, so a reload that added items twice would fail here.
        assertTrue(TestServer.idleUntil(() -> count(list(activity, R.id.swipe_target)) == 3, 5000));
        assertNull(text(activity, "重新加载"));
    }
}
