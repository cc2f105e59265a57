/*
 * Robolectric tests for the favourites tab of the index activity, run on a fixed 360×1000 dp
 * screen. Sign-in is faked by writing a token into the login preferences before the activity is
 * built. openTab then taps the bottom-bar entry and lets loading finish. Each test snapshots the
 * server's users array and puts it back afterwards, because deletes and added favourites change
 * it. items() flattens each grid row into the text of its visible TextViews; tap() and the
 * assertions match rows by substring.
 */
package com.velrerix.shoppingguide.page.index.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app700166.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velrerix.shoppingguide.TestServer;
import com.velrerix.shoppingguide.model.IntentGoodsDetailBean;
import com.velrerix.shoppingguide.page.detail.GoodsDetailActivity;
import com.velrerix.shoppingguide.page.index.aindex.IndexActivity;
import com.velrerix.shoppingguide.page.personal.login.UserLoginActivity;
import com.velrerix.shoppingguide.util.common.LoginUtil;
import com.velrerix.shoppingguide.util.navigation.GoodsDetailNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** 首页-收藏：未登录去登录；登录后列出该用户的收藏，管理模式下选择、删除。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class IndexCollectFragmentTest {

    private JsonArray users;
    private IndexActivity activity;
    private IndexCollectFragment page;

    @Before
    public void saveData() {
        // deepCopy keeps the snapshot apart from later in-place edits; the copy also serves as the
        // expected data in the delete-failure test.
        users = TestServer.get().data().getAsJsonArray("users").deepCopy();
    }

    @After
    public void restoreData() {
        // Puts the whole snapshot back under "users", undoing any edits the test made.
        TestServer.get().data().add("users", users);
    }

    private static void signIn(String token) {
        // commit() writes synchronously, so the token is stored before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(LoginUtil.PREFS, Context.MODE_PRIVATE)
                .edit().putString(LoginUtil.KEY_TOKEN, token).commit();
    }

    /** 打开首页，点底部的“收藏”，等加载结束 */
    private void openTab() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ViewGroup bar = activity.findViewById(R.id.linear_index_bottom_bar);
        // Every bottom-bar child is cast to TextView, and each one whose label is "收藏" gets
        // clicked.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if ("收藏".contentEquals(((TextView) bar.getChildAt(i)).getText())) {
                bar.getChildAt(i).performClick();
            }
        }
        // The fragment only exists after the tab click, so it is fetched by its "collect" tag
        // afterwards.
        page = (IndexCollectFragment) activity.getFragmentManager().findFragmentByTag("collect");
        // Lets the favourites request and the rendering that follows finish before the test
        // inspects the page.
        TestServer.idleUntilQuiet(300, 5000);
    }

    private void openSignedIn() {
        signIn(UserLoginActivity.STAND_IN_TOKEN);
        openTab();
    }

    /** 列表各项的文字 */
    private List<String> items() {
        // Runs 20 ms of main-looper work so pending binds and layout are done before the grid is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // The recycler's first child is the grid, and each of the grid's children is one goods
        // row.
        ViewGroup grid = (ViewGroup) page.recyclerGoodsList.getChildAt(0);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            items.add(texts(grid.getChildAt(i)));
        }
        return items;
    }

    private static String texts(View view) {
        // Hidden views add nothing, so labels such as "已失效" appear only on rows where they are
        // visible.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Each text gets a trailing space, so a row reads like "纯棉短袖T恤男夏季宽松百搭 券 20元 ¥39.9 …".
            return ((TextView) view).getText() + " ";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    private void tap(String text) {
        List<String> items = items();
        ViewGroup grid = (ViewGroup) page.recyclerGoodsList.getChildAt(0);
        for (int i = 0; i < items.size(); i++) {
            // Every row whose text contains the string has its first child clicked, so a string
            // matching two rows taps both.
            if (items.get(i).contains(text)) {
                ((ViewGroup) grid.getChildAt(i)).getChildAt(0).performClick();
            }
        }
    }

    /** 底栏的数字：“失效已选/全部已选” */
    private String counts() {
        // Shows the selected counts as invalid/all; for example, one invalid item selected out of
        // four total selected gives "1/4".
        return page.tv_collect_invalid_num.getText() + "/" + page.tv_collect_all_num.getText();
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void notSignedInOpensLoginOnceAndShowsNotLoginView() {
        // With no token, opening the tab starts the login page by itself and shows the
        // not-logged-in view.
        openTab();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(shown(page.linear_not_login));
        assertFalse(shown(page.linear_collect_manage));

        // Hiding the fragment and showing it again must not start a second login page.
        activity.getFragmentManager().beginTransaction().hide(page).commitNow();
        activity.getFragmentManager().beginTransaction().show(page).commitNow();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The login activity is built from the captured intent; its login button finishes it and
        // leaves the app logged in.
        UserLoginActivity loginPage = Robolectric.buildActivity(UserLoginActivity.class, login).setup().get();
        loginPage.findViewById(R.id.btn_user_login).performClick();
        assertTrue(loginPage.isFinishing());
        assertTrue(LoginUtil.isLogin(activity));
    }

    @Test
    public void unknownTokenShowsNotLoginView() {
        // The server does not know this token, so the page treats the user as logged out and the
        // list stays empty.
        signIn("tk-unknown");
        openTab();
        assertTrue(shown(page.linear_not_login));
        assertTrue(items().isEmpty());
    }

    @Test
    public void signedInListsTheUsersGoodsOneInvalid() {
        openSignedIn();
        // The signed-in user has four favourites, and only the third is marked invalid.
        List<String> items = items();
        assertEquals(4, items.size());
        assertTrue(items.get(0).startsWith("纯棉短袖T恤男夏季宽松百搭 券 20元 ¥39.9"));
        assertTrue(items.get(2).startsWith("儿童益智积木拼装玩具 已失效"));
        assertEquals(1, items.stream().filter(t -> t.contains("已失效")).count());
        assertFalse(shown(page.linear_not_login));
        assertEquals("管理", page.tv_collect_manage.getText().toString());
    }

    @Test
    public void manageSelectsInvalidOrAllAndDeletesThem() {
        openSignedIn();
        // The manage button switches the label to "完成" and starts with nothing selected.
        page.linear_collect_manage.performClick();
        assertEquals("完成", page.tv_collect_manage.getText().toString());
        assertEquals("0/0", counts());

        // Select all picks all four, one of them invalid, which gives "1/4"; clicking it again
        // clears the selection to "0/0".
        page.linear_all_base.performClick();
        assertEquals("1/4", counts());
        assertTrue(page.checkbox_collect_all.isChecked());
        page.linear_all_base.performClick();
        assertEquals("0/0", counts());

        // Selecting only invalid items gives 1/1, and the "all" checkbox stays off because three
        // items are not selected.
        page.linear_invalid_base.performClick();
        assertEquals("1/1", counts());
        assertTrue(page.checkbox_collect_invalid.isChecked());
        assertFalse(page.checkbox_collect_all.isChecked());

        // The delete goes to the server; reopening the tab proves the item is gone from the
        // server, not only from the screen.
        page.linear_collect_delete.performClick();
        TestServer.idleUntilQuiet(300, 5000);
        assertEquals("已删除1件商品", ShadowToast.getTextOfLatestToast());
        assertEquals(3, items().size());
        openTab();
        assertEquals(3, items().size());
        assertFalse(String.join("", items()).contains("积木"));
    }

    @Test
    public void tappingGoodsInManageModeCountsTheSelection() {
        openSignedIn();
        page.linear_collect_manage.performClick();
        tap("纯棉短袖");
        tap("混合每日坚果");
        // Two valid items selected: 0 invalid of 2.
        assertEquals("0/2", counts());
        tap("积木");
        tap("洗衣凝珠");
        // Adding the invalid item and one more makes 1 of 4, so every item is selected and the
        // "all" box turns on.
        assertEquals("1/4", counts());
        assertTrue(page.checkbox_collect_all.isChecked());
        tap("纯棉短袖");
        // Tapping a selected item again deselects it, which drops the total to 3 and clears the
        // "all" box.
        assertEquals("1/3", counts());
        assertFalse(page.checkbox_collect_all.isChecked());
        // In manage mode a tap only selects; it does not open the goods page.
        assertNull(shadowOf(activity).getNextStartedActivity());

        page.linear_collect_manage.performClick();
        // Leaving manage mode hides the delete bar.
        assertFalse(shown(page.linear_collect_delete));
    }

    @Test
    public void deleteWithNothingSelectedTellsTheUser() {
        openSignedIn();
        page.linear_collect_manage.performClick();
        // The request count is recorded first, so an unchanged count proves the empty delete sent
        // nothing.
        int requests = TestServer.get().getRequestCount();
        page.linear_collect_delete.performClick();
        assertEquals("请先选择要删除的商品", ShadowToast.getTextOfLatestToast());
        TestServer.idleUntilQuiet(300, 2000);
        assertEquals(requests, TestServer.get().getRequestCount());
    }

    @Test
    public void deleteFailingKeepsTheCollection() {
        openSignedIn();
        page.linear_collect_manage.performClick();
        tap("纯棉短袖");
        // The server goes down after selecting, so only the delete request fails.
        TestServer.get().setDown(true);
        page.linear_collect_delete.performClick();
        TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("删除失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals(4, items().size());
        // The users data still equals the snapshot, so the failed delete left the favourites
        // untouched on the server.
        assertEquals(users, TestServer.get().data().getAsJsonArray("users"));
    }

    @Test
    public void pullToRefreshReloads() {
        openSignedIn();
        JsonObject entry = new JsonObject();
        entry.addProperty("goods_id", "1005");
        // Appends goods 1005 to the first user's favourites on the server while the page still
        // shows the old list.
        TestServer.get().data().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("collect").add(entry);
        page.mSwipeToLoadLayout.setRefreshing(true);
        TestServer.idleUntilQuiet(300, 5000);
        assertFalse(page.mSwipeToLoadLayout.isRefreshing());
        assertEquals(5, items().size());
        // The new favourite appears last, in position 4.
        assertTrue(items().get(4).startsWith("保温杯女士大容量便携316不锈钢"));
    }

    @Test
    public void tappingGoodsOpensTheGoodsPage() {
        openSignedIn();
        tap("混合每日坚果");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1003", ((IntentGoodsDetailBean) intent.getSerializableExtra(GoodsDetailNavigator.EXTRA_GOODS)).getId());

        tap("积木");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An invalid goods item opens nothing and shows a toast instead.
        assertEquals("该商品已失效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerShowsErrorViewWhoseReloadWorks() {
        signIn(UserLoginActivity.STAND_IN_TOKEN);
        // The server goes down before the tab opens, so the first load shows the error layout.
        TestServer.get().setDown(true);
        openTab();
        assertTrue(TestServer.idleUntil(() -> shown(page.linearErrorReload), 5000));
        TestServer.get().setDown(false);
        page.btnErrorReload.performClick();
        TestServer.idleUntilQuiet(300, 5000);
        assertFalse(shown(page.linearErrorReload));
        // After the reload all four favourites are listed again.
        assertEquals(4, items().size());
    }
}
