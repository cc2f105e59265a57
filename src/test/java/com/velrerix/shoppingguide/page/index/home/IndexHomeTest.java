/*
 * Robolectric tests of the home tab in the index activity, covering search, the category grid,
 * category paging and sort, web columns, login-gated buttons, the floating ad, refresh, push
 * intents and the network-error view. open() builds the activity through a controller, which is
 * kept so tests can deliver new intents or destroy the activity. It then waits until both the pick
 * goods and the search hint have loaded. Views are found by a predicate search limited to shown
 * views in the home fragment's tree. Tests that change the server's "home" JSON restore it in a
 * finally block.
 */
package com.velrerix.shoppingguide.page.index.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dataoke.shoppingguide.app700166.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.velrerix.shoppingguide.TestServer;
import com.velrerix.shoppingguide.page.index.aindex.IndexActivity;
import com.velrerix.shoppingguide.page.personal.login.UserLoginActivity;
import com.velrerix.shoppingguide.page.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Predicate;

/** 首页栏目：用户打开应用后在首页能做的事。 */
@RunWith(RobolectricTestRunner.class)
public class IndexHomeTest {

    /**
     * PICK is the first pick goods; HOLDER is the title of goods 1008, which tests swap in as the
     * first pick id to detect a reload.
     */
    private static final String PICK = "混合每日坚果礼盒750g", HOLDER = "手机支架桌面懒人可折叠";
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;
    private IndexHomeNewFragment home;

    private void start() {
        // setup() runs the activity through create, start and resume; the controller is kept for
        // newIntent and destroy.
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        home = (IndexHomeNewFragment) activity.getFragmentManager().findFragmentByTag("home");
    }

    /** 打开应用，等精选页的商品和推荐词 */
    private void open() {
        // The server is obtained before the activity is built, so it exists when the first
        // requests go out.
        TestServer.get();
        start();
        // Both the pick goods and the search hint "蓝牙耳机" must have arrived, because later tests
        // use each of them.
        assertTrue(TestServer.idleUntil(() -> text(PICK) != null
                && "蓝牙耳机".contentEquals(home.getRecommendTextView().getText()), 5000));
    }

    private View find(Predicate<View> match) {
        return find(home.getView(), match);
    }

    private static View find(View view, Predicate<View> match) {
        // A node is tested before its children, and children are searched only while the node is
        // shown and no match has been found, so the first shown match in depth-first order wins.
        View found = view.isShown() && match.test(view) ? view : null;
        for (int i = 0; found == null && view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), match);
        }
        return found;
    }

    private View text(String text) {
        return find(v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    private RecyclerView list() {
        // The goods list is the shown view with id swipe_target inside the home page.
        return (RecyclerView) find(v -> v.getId() == R.id.swipe_target);
    }

    private boolean listed(int count) {
        // Returns false while the list is not yet shown or has no adapter, so it is safe to poll
        // during loading.
        return list() != null && list().getAdapter() != null && list().getAdapter().getItemCount() == count;
    }

    private String titleAt(int position) {
        // Expects a BaseQuickAdapter whose items are NormGoodsBean.
        return ((NormGoodsBean) ((BaseQuickAdapter) list().getAdapter()).getItem(position)).getTitle();
    }

    private String started() {
        // Takes the next started intent off the queue and strips the package from its class name,
        // so repeated calls see successive starts; it throws if nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName().replaceAll(".*\\.", "");
    }

    private void click(int id) {
        home.getView().findViewById(id).performClick();
    }

    @Test
    public void opensWithKeywordTabsAndPickGoods() {
        open();
        for (String shown : new String[]{"生活百货", "数码", "领券攻略"}) {
            assertNotNull(shown, text(shown));
        }
        assertTrue(listed(4));
    }

    @Test
    public void searchBoxOpensSearchPage() {
        open();
        click(R.id.linear_index_home_search_base);
        // peek leaves the intent in the queue, so started() can still consume it.
        assertEquals("蓝牙耳机", shadowOf(activity).peekNextStartedActivity().getStringExtra(SearchActivity.INTENT_KEYWORD));
        assertEquals("SearchActivity", started());
    }

    @Test
    public void gridChoiceSwitchesPage() {
        open();
        click(R.id.linear_index_home_category_pick_open);
        var grid = home.getCategoryGrid();
        assertTrue(grid.isShown());
        // Choosing position 2 closes the grid and switches to the page whose goods include the
        // earbuds.
        grid.performItemClick(null, 2, 2);
        assertTrue(TestServer.idleUntil(() -> text("无线蓝牙耳机入耳式运动降噪") != null, 5000));
        assertFalse(grid.isShown());
    }

    @Test
    public void backClosesGridFirst() {
        open();
        click(R.id.linear_index_home_category_pick_open);
        // The same back event is sent twice: the first press only closes the grid, and the second
        // finishes the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(back);
        assertFalse(activity.isFinishing());
        // The grid hides asynchronously, so the test polls before sending the second press.
        assertTrue(TestServer.idleUntil(() -> !home.getCategoryGrid().isShown(), 2000));
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
    }

    private void openCategory() {
        open();
        text("生活百货").performClick();
        // The first page of this category holds six goods.
        assertTrue(TestServer.idleUntil(() -> listed(6), 5000));
    }

    @Test
    public void categoryPageLoadsNextPageAtTheEnd() {
        openCategory();
        assertEquals("加厚抽纸家用实惠装24包", titleAt(0));
        // Scrolling to the last item (position 5) loads the next page, adding one goods item at
        // position 6.
        list().scrollToPosition(5);
        assertTrue(TestServer.idleUntil(() -> listed(7), 5000));
        assertEquals(PICK, titleAt(6));
    }

    @Test
    public void selectedOrderReachesTheRequest() {
        openCategory();
        text("价格").performClick();
        // Sorting by price puts HOLDER first, which shows the chosen order was sent in the
        // request.
        assertTrue(TestServer.idleUntil(() -> titleAt(0).equals(HOLDER), 5000));
    }

    @Test
    public void webColumnLoadsItsUrl() {
        open();
        text("领券攻略").performClick();
        WebView web = (WebView) find(v -> v instanceof WebView);
        assertEquals("https://m.shopguide.example/column/coupon", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void webColumnLoadsAgainWhenItsViewIsRebuilt() {
        open();
        text("领券攻略").performClick();
        FragmentManager pages = home.getChildFragmentManager();
        Fragment column = pages.getFragments().stream().filter(f -> f instanceof HomeWebColumnFragment).findFirst().get();
        // Detach and attach rebuild the fragment's view, and the new WebView must load the column
        // URL again.
        pages.beginTransaction().detach(column).commitNow();
        pages.beginTransaction().attach(column).commitNow();
        WebView web = ((HomeWebColumnFragment) column).getWebView();
        assertEquals("https://m.shopguide.example/column/coupon", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void signAndMessageNeedLogin() {
        open();
        click(R.id.relative_index_home_sign_base);
        // Without login, both the sign button and the message button open the login page.
        assertEquals("UserLoginActivity", started());
        click(R.id.linear_index_home_msg_base);
        assertEquals("UserLoginActivity", started());

        // Logging in through the login page and then reopening home shows the signed state "已签到",
        // and the same two buttons now open their own pages.
        Robolectric.buildActivity(UserLoginActivity.class).setup().get().findViewById(R.id.btn_user_login).performClick();
        open();
        assertTrue(TestServer.idleUntil(() -> text("已签到") != null, 5000));
        click(R.id.relative_index_home_sign_base);
        assertEquals("SignInActivity", started());
        click(R.id.linear_index_home_msg_base);
        assertEquals("MessageActivity", started());
    }

    @Test
    public void floatingAdShowsAndCloses() {
        open();
        assertTrue(TestServer.idleUntil(() -> home.getFloatBase().isShown(), 5000));
        click(R.id.linear_float_close);
        // The close button hides the floating ad's base view.
        assertFalse(home.getFloatBase().isShown());
    }

    @Test
    public void pullToRefreshReloadsPick() {
        open();
        JsonArray pick = TestServer.get().data().getAsJsonObject("home").getAsJsonArray("pick");
        // The first pick id is swapped for 1008, and the replaced element is kept for the finally
        // block.
        JsonElement first = pick.set(0, new JsonPrimitive("1008"));
        try {
            SwipeToLoadLayout swipe = (SwipeToLoadLayout) find(v -> v instanceof SwipeToLoadLayout);
            swipe.setRefreshing(true);
            assertTrue(TestServer.idleUntil(() -> text(HOLDER) != null && !swipe.isRefreshing(), 5000));
            // After the refresh the old first goods is gone.
            assertNull(text(PICK));
        } finally {
            pick.set(0, first);
        }
    }

    @Test
    public void eachPickPageRefreshesItsOwnList() {
        JsonObject home = TestServer.get().data().getAsJsonObject("home");
        JsonObject second = new JsonObject();
        second.addProperty("title", "好货");
        second.addProperty("type", 1);
        // A second tab of type 1 is added before open(), so the first tabs request already
        // includes it.
        home.getAsJsonArray("tabs").add(second);
        JsonArray pick = home.getAsJsonArray("pick");
        JsonElement first = pick.get(0);
        try {
            open();
            text("好货").performClick();
            assertTrue(TestServer.idleUntil(() -> text(PICK) != null, 5000));
            click(R.id.linear_index_home_pick_fixation_base);
            // The pick data is changed only after the second page has loaded, so the refresh must
            // reload this page's own list.
            pick.set(0, new JsonPrimitive("1008"));
            SwipeToLoadLayout swipe = (SwipeToLoadLayout) find(v -> v instanceof SwipeToLoadLayout);
            swipe.setRefreshing(true);
            assertTrue(TestServer.idleUntil(() -> text(HOLDER) != null && !swipe.isRefreshing(), 5000));
        } finally {
            pick.set(0, first);
            // Removes the added tab so later tests see the original tabs.
            home.getAsJsonArray("tabs").remove(second);
        }
    }

    @Test
    public void closingTheAppLetsGoOfItsViews() {
        open();
        // Runs the activity all the way to destroy; the fragment's static view fields must be null
        // after that.
        controller.pause().stop().destroy();
        assertNull(IndexHomeNewFragment.getSnapTop());
        assertNull(IndexHomeNewFragment.getFloatBtn());
        assertNull(IndexHomeNewFragment.getBacBanner());
        assertNull(IndexHomeNewFragment.viewPager);
    }

    @Test
    public void pushType6OpensUrlType13ReachesPick() {
        open();
        String url = "https://m.shopguide.example/act/618";
        // Type 6 opens the push URL with ACTION_VIEW, while type 13 treats the url field as a
        // goods id and opens the goods page.
        controller.newIntent(push(6, url));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        controller.newIntent(push(13, "1002"));
        assertEquals("GoodsDetailActivity", started());
    }

    private static Intent push(int type, String url) {
        IntentDataBean bean = new IntentDataBean();
        bean.setType(type);
        bean.setUrl(url);
        // The push is marked by the "INTENT_FROM_TYPE" extra and carries its IntentDataBean under
        // "intentBean".
        return new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean);
    }

    @Test
    public void unreachableServerShowsErrorThenReloads() {
        // The server is down before start, so the first home load fails and shows the error base.
        TestServer.get().setDown(true);
        start();
        assertTrue(TestServer.idleUntil(() -> home.getErrorReloadBase().isShown(), 5000));
        TestServer.get().setDown(false);
        click(R.id.btn_net_error_reload);
        assertTrue(TestServer.idleUntil(() -> text(PICK) != null, 5000));
        // After a successful reload the error base is hidden.
        assertFalse(home.getErrorReloadBase().isShown());
    }
}
