/*
 * Tests the snap-up ranking screen: the category tabs, a first row holding the top three goods,
 * one row per goods after that and an end marker. It also covers opening a goods page, the empty
 * state and the retry after a server failure. The qualifier gives a tall screen, so the list can
 * lay out its rows without scrolling before they are read. rows walks the shown pager page's
 * swipe_target, whose first child holds one child per row, and texts collects the non-empty shown
 * text depth-first. clickText clicks every shown TextView whose text matches.
 */
package com.velrerix.shoppingguide.page.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app700166.R;
import com.velrerix.shoppingguide.TestServer;
import com.velrerix.shoppingguide.model.IntentGoodsDetailBean;
import com.velrerix.shoppingguide.page.detail.GoodsDetailActivity;
import com.velrerix.shoppingguide.stub.MapiStubServer;
import com.velrerix.shoppingguide.util.navigation.GoodsDetailNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 疯抢榜：分类标签，前三名一行、之后每件一行，点商品打开商品页，空榜单与连不上服务器。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SnapUpActivityTest {

    /**
     * The tests match these texts exactly, the end-of-list marker and the retryable error.
     */
    private static final String END = "没有更多宝贝了";
    private static final String ERROR = "网络不给力，点击重试";

    /**
     * open sets this field, and every helper reads it, so each test must call open before using
     * them.
     */
    private SnapUpActivity activity;

    private SnapUpActivity open() {
        activity = Robolectric.buildActivity(SnapUpActivity.class).setup().get();
        return activity;
    }

    @Test
    public void firstCategoryShowsTopThreeInOneRowThenOneGoodsPerRow() {
        TestServer.get();
        open();
        // The seven rows are one top-three row, five single rows ranked 4 to 8 and the end marker.
        assertTrue(TestServer.idleUntil(() -> rows().size() == 7, 5000));
        assertEquals(Arrays.asList("实时疯抢", "美食", "数码", "家居"), texts(activity.findViewById(R.id.tab_snap_up)));
        List<List<String>> rows = rows();
        List<String> top = rows.get(0);
        assertTrue(top.containsAll(Arrays.asList("TOP1", "混合每日坚果礼盒750g", "TOP2", "纯棉短袖T恤男夏季宽松百搭",
                "TOP3", "保温杯女士大容量便携316不锈钢")));
        // A single row reads rank, title, coupon and price after coupon, in layout order.
        assertEquals(Arrays.asList("4", "无线蓝牙耳机入耳式运动降噪", "50元券", "券后¥89"), rows.get(1));
        assertEquals("8", rows.get(5).get(0));
        assertEquals("儿童益智积木拼装玩具", rows.get(5).get(1));
        assertEquals(List.of(END), rows.get(6));
    }

    @Test
    public void otherTabsLoadTheirOwnRankingAllInTheTopRowWhenThreeOrFewer() {
        TestServer.get();
        open();
        // This result is not asserted. The first load is only waited for before the tabs are
        // switched.
        TestServer.idleUntil(() -> rows().size() == 7, 5000);

        clickTab("美食");
        // Three goods all fit in the top row, so the list has two rows: that row and the end
        // marker.
        assertTrue(TestServer.idleUntil(() -> rows().size() == 2, 5000));
        assertTrue(rows().get(0).containsAll(Arrays.asList("TOP1", "混合每日坚果礼盒750g", "TOP2", "洗衣凝珠持久留香50颗",
                "TOP3", "加厚抽纸家用实惠装24包")));
        assertEquals(List.of(END), rows().get(1));

        clickTab("数码");
        // The previous tab also had two rows, so the wait also checks for a title from this
        // category. With only two goods TOP3 is missing, because texts skips the slots that are
        // hidden.
        assertTrue(TestServer.idleUntil(() -> rows().size() == 2 && rows().get(0).contains("手机支架桌面懒人可折叠"), 5000));
        assertTrue(rows().get(0).contains("TOP2"));
        assertFalse(rows().get(0).contains("TOP3"));
    }

    @Test
    public void tappingGoodsOpensItsGoodsPage() {
        TestServer.get();
        open();
        TestServer.idleUntil(() -> rows().size() == 7, 5000);

        // The top-row slot and then the second row, which holds rank 4, are each clicked, and the
        // goods id carried by each started intent is checked.
        currentList().findViewById(R.id.relative_rank_2_base).performClick();
        assertEquals("1001", openedGoodsId());
        ViewGroup grid = (ViewGroup) ((ViewGroup) currentList()).getChildAt(0);
        grid.getChildAt(1).findViewById(R.id.linear_snap_up_item_base).performClick();
        assertEquals("1002", openedGoodsId());
    }

    @Test
    public void emptyRankingShowsEmptyState() {
        TestServer.get();
        open();
        TestServer.idleUntil(() -> rows().size() == 7, 5000);

        clickTab("家居");
        // The whole page must show only the empty-state text, so the list and the end marker are
        // hidden.
        assertTrue(TestServer.idleUntil(() -> texts(currentPage()).equals(List.of("暂无数据")), 5000));
    }

    @Test
    public void unreachableServerShowsErrorWhoseRetryLoads() {
        MapiStubServer server = TestServer.get();
        server.setDown(true);
        open();
        // Before any category arrives there is no pager page to read, so the error text is
        // searched for across the whole window.
        assertTrue(TestServer.idleUntil(() -> texts(activity.getWindow().getDecorView()).contains(ERROR), 5000));
        server.setDown(false);
        clickText(activity.getWindow().getDecorView(), ERROR);
        assertTrue(TestServer.idleUntil(() -> rows().size() == 7, 5000));

        // 分类页已显示后连不上：该页显示出错，点击重试后加载
        server.setDown(true);
        // The category fails only after the pages exist. Its error then replaces the entire
        // content of that page.
        clickTab("美食");
        assertTrue(TestServer.idleUntil(() -> texts(currentPage()).equals(List.of(ERROR)), 5000));
        server.setDown(false);
        clickText(currentPage(), ERROR);
        assertTrue(TestServer.idleUntil(() -> rows().size() == 2, 5000));
    }

    private String openedGoodsId() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The goods travel as a serializable extra under the navigator's key, and only its id is
        // compared.
        return ((IntentGoodsDetailBean) intent.getSerializableExtra(GoodsDetailNavigator.EXTRA_GOODS)).getId();
    }

    private void clickTab(String title) {
        clickText(activity.findViewById(R.id.tab_snap_up), title);
    }

    private static void clickText(View root, String text) {
        // Every match gets clicked, not just the first. The search goes on into ViewGroups even
        // when they are hidden, but their children are never shown, so they are never clicked.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** The shown page of the pager (null before the categories arrive). */
    private View currentPage() {
        ViewGroup pager = activity.findViewById(R.id.pager_snap_up);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The result is null until the categories arrive and the pager has pages.
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private View currentList() {
        View page = currentPage();
        return page == null ? null : page.findViewById(R.id.swipe_target);
    }

    /** Texts shown in each row of the current list. */
    private List<List<String>> rows() {
        List<List<String>> rows = new ArrayList<>();
        View list = currentList();
        // An empty list before loading keeps size-based waits false without throwing.
        if (list == null || !list.isShown()) {
            return rows;
        }
        ViewGroup grid = (ViewGroup) ((ViewGroup) list).getChildAt(0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            rows.add(texts(grid.getChildAt(i)));
        }
        return rows;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view == null || !view.isShown()) {
            return out;
        }
        // Empty TextViews are skipped, so blank labels never appear in row contents.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
