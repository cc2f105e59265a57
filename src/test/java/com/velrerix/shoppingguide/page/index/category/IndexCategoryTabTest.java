package com.velrerix.shoppingguide.page.index.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app700166.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrerix.shoppingguide.TestServer;
import com.velrerix.shoppingguide.page.index.aindex.IndexActivity;
import com.velrerix.shoppingguide.page.index.home.presenter.HotSearchStore;
import com.velrerix.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.velrerix.shoppingguide.page.search.SearchActivity;
import com.velrerix.shoppingguide.stub.MapiStubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 首页的分类栏目。 */
@RunWith(RobolectricTestRunner.class)
public class IndexCategoryTabTest {

    private final MapiStubServer server = TestServer.get();
    private Activity activity;

    /** First shown view under root with this text or id. */
    private static View find(View root, String text, int id) {
        if (!root.isShown()) {
            return null;
        }
        if (root.getId() == id || root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        View found = null;
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = find(((ViewGroup) root).getChildAt(i), text, id);
        }
        return found;
    }

    private View page() {
        return activity.getFragmentManager().findFragmentByTag("category").getView();
    }

    private View text(String text) {
        return find(page(), text, 0);
    }

    private View id(int id) {
        return find(page(), null, id);
    }

    private boolean shows(String text) {
        return TestServer.idleUntil(() -> text(text) != null, 5000);
    }

    private Checkable tab(String title) {
        return (Checkable) text(title).getParent().getParent();
    }

    /** The weights of the tabs and the pager. */
    private String split() {
        return ((LinearLayout.LayoutParams) id(R.id.tab_layout_category_level1).getLayoutParams()).weight + "/"
                + ((LinearLayout.LayoutParams) id(R.id.vertical_viewpager_category_level1).getLayoutParams()).weight;
    }

    private void open(boolean loaded) {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // 首页先显示，加载热搜词后才选“分类”
        TestServer.idleUntil(() -> !HotSearchStore.hotSearchList.isEmpty(), 2000);
        find(activity.findViewById(R.id.linear_index_bottom_bar), "分类", 0).performClick();
        assertTrue(!loaded || shows("母婴"));
    }

    @After
    public void clearHotSearch() {
        HotSearchStore.hotSearchList.clear();
    }

    @Test
    public void showsSkeletonThenTabsAndFirstLevel2Page() {
        JsonElement words = server.data().getAsJsonObject("home").remove("hot_words");
        server.data().getAsJsonObject("home").add("hot_words", new JsonArray());
        try {
            open(false);
        } finally {
            server.data().getAsJsonObject("home").add("hot_words", words);
        }
        // 骨架占着分类视图的位置
        assertNull(page().findViewById(R.id.linear_category_base));
        View skeleton = ((ViewGroup) ((ViewGroup) page()).getChildAt(1)).getChildAt(0);
        assertEquals(activity.getColor(R.color.skeleton_shimmer_color), ((ColorDrawable) ((ViewGroup) skeleton).getChildAt(0).getBackground()).getColor());

        assertTrue(shows("T恤"));
        assertNotNull(id(R.id.linear_category_base));
        for (String title : new String[]{"搜索", "服饰", "居家", "数码", "食品", "母婴"}) {
            assertNotNull(text(title));
        }
        assertEquals("0.3/0.7", split()); // 居家带图
    }

    @Test
    public void tabsAndPagerStayInStep() {
        open(true);
        ((View) tab("居家")).performClick();
        ViewPager pager = (ViewPager) id(R.id.vertical_viewpager_category_level1);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shows("水杯"));
        assertNull(text("T恤"));

        pager.setCurrentItem(3);
        assertTrue(shows("坚果"));
        assertTrue(tab("食品").isChecked());
        assertFalse(tab("居家").isChecked());
    }

    @Test
    public void level2CategoryOpensItsGoods() {
        open(true);
        ((View) tab("数码")).performClick();
        assertTrue(shows("手机配件"));
        ((View) text("手机配件").getParent()).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("手机配件", intent.getStringExtra("intent_title"));
        assertEquals("cate_phone", intent.getStringExtra("intent_tag"));

        Activity gather = Robolectric.buildActivity(NineGatherGoodsListActivity.class, intent).setup().get();
        assertTrue(TestServer.idleUntil(() -> find(gather.getWindow().getDecorView(), "无线蓝牙耳机入耳式运动降噪", 0) != null, 5000));
        assertEquals(2, ((RecyclerView) gather.findViewById(R.id.swipe_target)).getAdapter().getItemCount());
    }

    @Test
    public void searchBoxOpensSearchWithHotKeyword() {
        open(true); // 服务器的热搜词里 assign 为 1 的是“蓝牙耳机”
        ((View) text("蓝牙耳机").getParent()).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertNotNull(find(search.getWindow().getDecorView(), "蓝牙耳机", 0));
    }

    @Test
    public void noImageGivesTheNarrowSplit() {
        JsonObject level = server.data().getAsJsonArray("category_pro").get(1).getAsJsonObject();
        try {
            level.addProperty("image", "");
            open(true);
            assertEquals("0.25/0.75", split());
        } finally {
            level.addProperty("image", "/img/cate_home.gif");
        }
    }

    @Test
    public void unreachableServerShowsErrorViewWhoseReloadLoads() {
        server.setDown(true);
        open(false);
        assertTrue(TestServer.idleUntil(() -> id(R.id.linear_net_error_reload) != null, 5000));
        server.setDown(false);
        id(R.id.btn_net_error_reload).performClick();
        assertTrue(shows("T恤"));
        assertNull(id(R.id.linear_net_error_reload));
    }
}
