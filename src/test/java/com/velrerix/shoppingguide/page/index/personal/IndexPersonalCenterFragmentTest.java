/*
 * Tests the personal center tab of the index screen against the stub server. It covers the
 * signed-in and signed-out headers, the sign-in reminders, the module grid, links to other pages,
 * the title bar fading in on scroll and the behaviour while the server is down. Login state is set
 * before the activity exists by writing a token into LoginUtil's preferences. open then builds
 * IndexActivity, clicks the bottom-bar item and fetches the fragment by tag, and each test waits
 * on a BooleanSupplier, usually until the header shows the expected text. Most assertions read the
 * fragment's view fields directly.
 */
package com.velrerix.shoppingguide.page.index.personal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app700166.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velrerix.shoppingguide.TestServer;
import com.velrerix.shoppingguide.page.index.aindex.IndexActivity;
import com.velrerix.shoppingguide.page.personal.login.UserLoginActivity;
import com.velrerix.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.velrerix.shoppingguide.page.point.MyOrderActivity;
import com.velrerix.shoppingguide.page.point.SignInActivity;
import com.velrerix.shoppingguide.util.ScrollAlphaHelper;
import com.velrerix.shoppingguide.util.common.DensityUtils;
import com.velrerix.shoppingguide.util.common.LoginUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** 首页-我的 */
@RunWith(RobolectricTestRunner.class)
public class IndexPersonalCenterFragmentTest {

    private IndexActivity activity;
    private IndexPersonalCenterFragment page;

    @Before
    public void startServer() {
        // This runs before each test, so the server is up before any activity sends a request.
        TestServer.get();
    }

    private static void signIn(String token) {
        // commit writes synchronously, unlike apply, so the token is stored before the activity
        // reads the login state.
        RuntimeEnvironment.getApplication().getSharedPreferences(LoginUtil.PREFS, Context.MODE_PRIVATE)
                .edit().putString(LoginUtil.KEY_TOKEN, token).commit();
    }

    private void tab(String title) {
        ViewGroup bar = activity.findViewById(R.id.linear_index_bottom_bar);
        // Every child of the bar is cast to TextView, so a child of any other type throws
        // ClassCastException. Each item whose text matches gets clicked.
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView item = (TextView) bar.getChildAt(i);
            if (title.contentEquals(item.getText())) {
                item.performClick();
            }
        }
    }

    private BooleanSupplier shows(String name) {
        // The lambda reads the field page only when it is called. A supplier made before open
        // assigns page therefore still checks the current fragment.
        return () -> name.contentEquals(page.tv_personal_login_register.getText());
    }

    private void open(BooleanSupplier done) {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        tab("我的");
        // The platform FragmentManager returns null if nothing was attached under the tag
        // personal. Any wait that reads page would then throw.
        page = (IndexPersonalCenterFragment) activity.getFragmentManager().findFragmentByTag("personal");
        assertTrue(TestServer.idleUntil(done, 10000));
    }

    private void openShowing(String name) {
        // The test also waits for the tools grid's adapter, so no one reads the grid before the
        // module data has arrived.
        open(() -> shows(name).getAsBoolean() && page.grid_personal_center_tools.getAdapter() != null);
    }

    private void assertStarts(Class<?> cls) {
        // getNextStartedActivity consumes the recorded intent, so each call checks the start that
        // follows the previous one.
        assertEquals(cls.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedOut_loginOpensLoginPage() {
        openShowing("登录/注册");
        // While signed out, neither the sign area nor the point summary may be shown.
        assertFalse(page.relative_sign_base.isShown());
        assertFalse(page.linear_personal_point_info.isShown());
        page.tv_personal_login_register.performClick();
        assertStarts(UserLoginActivity.class);
        // The login page is built directly and its button pressed. The personal page that is
        // already open must then show the signed-in name, which proves the login reaches the
        // existing fragment without a reopen.
        Robolectric.buildActivity(UserLoginActivity.class).setup().get().findViewById(R.id.btn_user_login).performClick();
        assertTrue(TestServer.idleUntil(shows("小雪"), 10000));
    }

    @Test
    public void signedIn_showsUserData() {
        signIn(UserLoginActivity.STAND_IN_TOKEN);
        openShowing("小雪");
        assertFalse(page.tv_not_sign_remind.isShown());
        // These values come from the stub data for this token. Each point and estimate field joins
        // its value and its label with a newline.
        assertEquals("已连续签到3天", page.tv_sign_remind.getText());
        assertEquals("1280\n积分", page.tv_personal_module_point_info_num.getText());
        assertEquals("¥36.50\n本月预估", page.tv_personal_module_point_info_estimate_this_month.getText());
        assertEquals("¥128.00\n上月预估", page.tv_personal_module_point_info_estimate_last_month.getText());
    }

    @Test
    public void notSignedToday_remindsAndOpensSignIn() {
        // This account's data has no sign-in for today, so the page shows the not-signed reminder
        // and the sign area opens SignInActivity.
        signIn("tk-ajie-1002");
        openShowing("阿杰");
        assertTrue(page.tv_not_sign_remind.isShown());
        page.relative_sign_base.performClick();
        assertStarts(SignInActivity.class);
    }

    @Test
    public void modules_showOnlyWithEntries() {
        JsonObject modules = TestServer.get().data().getAsJsonObject("personal_modules");
        // remove returns the old array so it can be put back. The empty list only matters while
        // the page loads, so it is restored right after open, and the assertions then read views
        // that were already built.
        JsonArray activities = modules.remove("activity").getAsJsonArray();
        modules.add("activity", new JsonArray());
        try {
            openShowing("登录/注册");
        } finally {
            modules.add("activity", activities);
        }
        ViewGroup grid = page.grid_personal_center_tools;
        TextView last = grid.getChildAt(2).findViewById(R.id.tv_personal_module_title);
        // With no activity entries the grid keeps three tools, the last one being 联系客服. The config
        // image is shown and the activity block is hidden.
        assertEquals(3, grid.getChildCount());
        assertEquals("联系客服", last.getText());
        assertTrue(page.img_personal_center_config_act.isShown());
        assertFalse(page.linear_personal_center_activity_base.isShown());
    }

    @Test
    public void myOrders_opensOrderPage() {
        openShowing("登录/注册");
        page.linear_to_my_order.performClick();
        assertStarts(MyOrderActivity.class);
    }

    @Test
    public void settings_opensSettingsPage() {
        openShowing("登录/注册");
        page.linear_personal_to_setting.performClick();
        assertStarts(UserSettingNewActivity.class);
    }

    @Test
    public void scrolling_fadesTitleBarIn() {
        openShowing("登录/注册");
        // The fade distance is the top bar height. Scrolling half of it should give an alpha of
        // about 0.5 on both the title bar and topBase.
        int h = DensityUtils.getTopBarHeight();
        assertEquals(0f, page.linear_personal_title_base.getAlpha(), 0.01f);
        page.scrollPersonal.scrollTo(0, h / 2);
        assertEquals(0.5f, page.linear_personal_title_base.getAlpha(), 0.02f);
        assertEquals(0.5f, page.topBase.getAlpha(), 0.02f);
    }

    @Test
    public void scrollAlpha_isScrollOverTopBarClamped() {
        Context c = RuntimeEnvironment.getApplication();
        View bar = new View(c);
        int h = DensityUtils.getTopBarHeight();
        // The helper is called on a plain View, and alpha equals scroll divided by the top bar
        // height, clamped to 0..1. A scroll of h/4 gives 0.25, a scroll of 3h gives exactly 1 and
        // a scroll of -10 gives exactly 0.
        ScrollAlphaHelper.applyScrollAlpha(c, h / 4, 0, bar);
        assertEquals(0.25f, bar.getAlpha(), 0.02f);
        ScrollAlphaHelper.applyScrollAlpha(c, 3 * h, 0, bar);
        assertEquals(1f, bar.getAlpha(), 0f);
        ScrollAlphaHelper.applyScrollAlpha(c, -10, 0, bar);
        assertEquals(0f, bar.getAlpha(), 0f);
    }

    @Test
    public void serverDown_saysSoAndStaysUsable() {
        signIn(UserLoginActivity.STAND_IN_TOKEN);
        TestServer.get().setDown(true);
        // The server is down, so no user data arrives. The wait is therefore on the network toast
        // and not on header text.
        open(() -> ShadowToast.showedToast("网络不可用，请检查网络后重试"));
        page.linear_to_collect.performClick();
        // The page must stay usable after the failure, so the collect entry still switches to the
        // collect fragment.
        assertFalse(activity.getFragmentManager().findFragmentByTag("collect").isHidden());
        TestServer.get().setDown(false);
        // Selecting the personal tab again has to load it afresh, and with the server back up that
        // load shows the signed-in name.
        tab("我的");
        assertTrue(TestServer.idleUntil(shows("小雪"), 10000));
    }
}
