/*
 * Drives the index screen's 9.9 tab under Robolectric against the shared stub server. It checks
 * the navigation entries, the category tabs, paging within a category, pull-to-refresh, the error
 * pages and the release of views after the tab goes away. The static helpers find, text, list and
 * count walk the live view tree from the window's decor view, and NineGatherGoodsListTest imports
 * them too, so changing how they match affects both classes. Most tests start from openNineTab.
 * Every wait polls through TestServer.idleUntil with a time limit. Tests that edit the server's
 * data put the original back in a finally block.
 */
package com.velrerix.shoppingguide.page.index.nine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app700166.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velrerix.shoppingguide.TestServer;
import com.velrerix.shoppingguide.page.index.aindex.IndexActivity;
import com.velrerix.shoppingguide.stub.MapiStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Predicate;

/** 首页的 9.9 栏目：导航、分类标签、各分类的商品分页、下拉刷新、网络错误。 */
@RunWith(RobolectricTestRunner.class)
public class IndexNineTabTest {

    /** First shown view under root that matches. */
    static View find(View root, Predicate<View> match) {
        // isShown is false for a view that sits under any hidden ancestor, so hidden subtrees are
        // skipped as a whole. This is how the inactive pages of a pager never answer a lookup,
        // even when they hold a matching view.
        if (!root.isShown()) {
            return null;
        }
        if (match.test(root)) {
            return root;
        }
        // The search is depth-first in child-index order, so the first match in layout order wins.
        // The instanceof test in the loop condition ends the loop at once for leaf views.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * contentEquals compares characters only, so styled or spanned text still matches. The result
     * is null when no shown TextView has the text, and tests use that both to wait for text to
     * appear and to assert that it is gone.
     */
    static View text(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /**
     * Many pages reuse the id swipe_target, and the shown check picks the one on screen. The cast
     * is unchecked, so an id that belongs to some other view type throws ClassCastException.
     */
    static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) find(activity.getWindow().getDecorView(), v -> v.getId() == id);
    }

    static int count(RecyclerView list) {
        // The value -1 means the list or its adapter does not exist yet. This keeps a condition
        // such as count > 0 false while the screen is still building, instead of throwing.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Opens the index screen on the 9.9 tab and waits for its first goods. */
    private static Activity openNineTab() {
        // This starts the stub server before the activity exists, so the first request cannot miss
        // it.
        TestServer.get();
        Activity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // If no shown view reads 9.9, performClick throws NullPointerException right here, which
        // points straight at the missing tab label.
        text(activity, "9.9").performClick();
        assertTrue(TestServer.idleUntil(() -> count(list(activity, R.id.swipe_target)) > 0, 5000));
        return activity;
    }

    @Test
    public void showsNavigationAndTabsAndEachTabLoadsItsOwnGoods() {
        Activity activity = openNineTab();
        // Each label is passed as the assertion message, so a failure names the label that is
        // absent.
        for (String shown : new String[]{"9块9包邮", "今日爆款", "限时抢购", "居家好物", "精选", "居家日用", "数码配件", "零食"}) {
            assertNotNull(shown, text(activity, shown));
        }
        // In the stub data the first category has six goods. The title checked on the next line
        // confirms that this content belongs to the first category.
        assertEquals(6, count(list(activity, R.id.swipe_target)));
        assertNotNull(text(activity, "手机支架桌面懒人可折叠"));

        text(activity, "数码配件").performClick();
        // The wait ends only when the shown list holds two items. This works because list()
        // ignores the now-hidden page of the previous category.
        assertTrue(TestServer.idleUntil(() -> count(list(activity, R.id.swipe_target)) == 2, 5000));
        assertNotNull(text(activity, "无线蓝牙耳机入耳式运动降噪"));
    }

    @Test
    public void scrollingToTheEndLoadsNextPagesUntilNone() {
        Activity activity = openNineTab();
        RecyclerView list = list(activity, R.id.swipe_target);
        // Scrolling to the last of the six loaded items asks for the next page. The stub data has
        // eight goods in all, so the count should grow from 6 to 8.
        list.scrollToPosition(5);
        assertTrue(TestServer.idleUntil(() -> count(list) == 8, 5000));

        // The baseline is taken once all eight goods are loaded. The scroll that follows must
        // neither add items nor send a request.
        int requests = TestServer.get().getRequestCount();
        list.scrollToPosition(7);
        // Pending work gets time to run before counting, so any request started by the scroll
        // would show up in the count.
        TestServer.idleUntilQuiet(300, 2000);
        assertEquals(8, count(list));
        assertEquals(requests, TestServer.get().getRequestCount());
    }

    @Test
    public void pullToRefreshReloadsTheShownTab() {
        Activity activity = openNineTab();
        // The shared stub data is edited in place by swapping the goods array of the first
        // nine_tabs entry. The finally block puts the original array back so that later tests see
        // unchanged data.
        JsonObject tab = TestServer.get().data().getAsJsonArray("nine_tabs").get(0).getAsJsonObject();
        JsonArray goods = tab.getAsJsonArray("goods");
        try {
            JsonArray changed = new JsonArray();
            changed.add("1005");
            tab.add("goods", changed);
            SwipeToLoadLayout swipe = (SwipeToLoadLayout) find(activity.getWindow().getDecorView(), v -> v.getId() == R.id.swipeToLoadLayout);
            // Setting the refreshing state directly takes the place of a pull gesture.
            swipe.setRefreshing(true);
            // A count of one proves the reload fetched the edited data. The isRefreshing check
            // below then shows that the page clears the refresh state once loading is done.
            assertTrue(TestServer.idleUntil(() -> count(list(activity, R.id.swipe_target)) == 1, 5000));
            assertNotNull(text(activity, "保温杯女士大容量便携316不锈钢"));
            assertFalse(swipe.isRefreshing());
        } finally {
            tab.add("goods", goods);
        }
    }

    @Test
    public void navigationEntriesOpenTheirGatherListsWhoseBackButtonCloses() {
        Activity activity = openNineTab();
        // Each row holds a label, the intent_tag it must send and a goods title the opened list
        // must show. The array opened holds the expected activity class at the same index.
        String[][] entries = {{"今日爆款", "hot", "纯棉短袖T恤男夏季宽松百搭"}, {"限时抢购", "snap", "儿童益智积木拼装玩具"}};
        Class<?>[] opened = {NineGatherGoodsListActivity.class, NineGatherSnapGoodsListActivity.class};
        for (int i = 0; i < entries.length; i++) {
            String[] entry = entries[i];
            ((View) text(activity, entry[0]).getParent()).performClick();
            // The click above goes to the label's parent, the entry container, not to the
            // TextView. Robolectric records the started intent without launching anything, and the
            // test then builds the target activity from that same intent so its extras arrive as
            // they would in the app.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(opened[i].getName(), intent.getComponent().getClassName());
            assertEquals(entry[1], intent.getStringExtra("intent_tag"));

            // asSubclass turns Class<?> into a type that buildActivity accepts, and it fails early
            // if the class is not an Activity.
            Activity gather = Robolectric.buildActivity(opened[i].asSubclass(Activity.class), intent).setup().get();
            assertEquals(entry[0], ((TextView) gather.findViewById(R.id.tv_goods_list_title)).getText().toString());
            assertTrue(TestServer.idleUntil(() -> text(gather, entry[2]) != null, 5000));
            // The expected size is read from the gather data under the same tag, so the list must
            // show every entry the server holds for that tag.
            int size = TestServer.get().data().getAsJsonObject("gather").getAsJsonArray(entry[1]).size();
            assertEquals(size, count(list(gather, R.id.swipe_target)));

            gather.findViewById(R.id.linear_left_back).performClick();
            // isFinishing turns true once finish is called, even though Robolectric does not tear
            // the activity down.
            assertTrue(gather.isFinishing());
        }
    }

    @Test
    public void unreachableServerShowsErrorViewsWhoseReloadWorks() {
        MapiStubServer server = TestServer.get();
        // The server goes down before the activity is built, so the very first load of the tab
        // fails.
        server.setDown(true);
        Activity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        text(activity, "9.9").performClick();
        assertTrue(TestServer.idleUntil(() -> text(activity, "重新加载") != null, 5000));

        server.setDown(false);
        text(activity, "重新加载").performClick();
        // After the reload, six goods and a visible category tab show that the goods and the tabs
        // both came back.
        assertTrue(TestServer.idleUntil(() -> count(list(activity, R.id.swipe_target)) == 6, 5000));
        assertNotNull(text(activity, "精选"));

        // 分类的列表加载失败时显示自己的错误页
        server.setDown(true);
        // Here the index page has already loaded, and only this category's load fails. Its own
        // error page must appear, and after its reload text() must find no reload label anywhere
        // on screen.
        text(activity, "零食").performClick();
        assertTrue(TestServer.idleUntil(() -> text(activity, "重新加载") != null, 5000));
        server.setDown(false);
        text(activity, "重新加载").performClick();
        assertTrue(TestServer.idleUntil(() -> text(activity, "混合每日坚果礼盒750g") != null, 5000));
        assertNull(text(activity, "重新加载"));
    }

    @Test
    public void removedTabLetsGoOfItsViews() {
        IndexActivity activity = (IndexActivity) openNineTab();
        // Leaving the tab and refreshing the index data is expected to drop the 9.9 fragment. The
        // fragment keeps views in static fields, and null there shows it let go of the old
        // activity's views.
        activity.selectTab(0);
        activity.refreshIndexData();
        assertNull(IndexNineNewFragment.swipeToLoadLayout);
        assertNull(IndexNineNewFragment.appBarLayout);
        assertNull(IndexNineNewFragment.getFloatBtnLayout());
    }
}
