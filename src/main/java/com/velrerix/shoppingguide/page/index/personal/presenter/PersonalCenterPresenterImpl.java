/*
 * Runs the personal center. initPage wires the entry clicks and registers a preferences listener,
 * so any change in the login prefs file reloads the user data. refreshPage shows the logged-out
 * state without a request, or fetches the user and shows the name, sign-in and earnings.
 * refreshModules fetches the module lists and shows each section only when it has entries. Both
 * requests return on the main thread, check that the view still has its widgets, and show a toast
 * on failure.
 */
package com.velrerix.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.dataoke.shoppingguide.app700166.R;
import com.dtk.lib_net.params.ParamsUtil;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.velrerix.shoppingguide.network.MapiClient;
import com.velrerix.shoppingguide.page.index.aindex.IndexActivity;
import com.velrerix.shoppingguide.page.index.personal.PersonalCenterView;
import com.velrerix.shoppingguide.page.index.personal.bean.PersonalCenterBean;
import com.velrerix.shoppingguide.page.personal.login.UserLoginActivity;
import com.velrerix.shoppingguide.page.point.MyOrderActivity;
import com.velrerix.shoppingguide.page.point.SignInActivity;
import com.velrerix.shoppingguide.ui.widget.MyGridView;
import com.velrerix.shoppingguide.util.common.LoginUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 个人中心：入口跳转；按 token 加载用户数据；各模块有内容才显示。网络不可用时提示，入口照常可用。
 */
public class PersonalCenterPresenterImpl implements PersonalCenterPresenter {

    private static final String URL = "http://mapi.shopguide.example/";

    private final PersonalCenterView view;
    // 登录、退出（token 变化）后刷新用户信息
    private final SharedPreferences.OnSharedPreferenceChangeListener tokenListener = (prefs, key) -> refreshPage();

    public PersonalCenterPresenterImpl(PersonalCenterView view) {
        this.view = view;
    }

    @Override
    public void initPage() {
        Activity host = view.getHostActivity();
        view.getLoginRegisterText().setOnClickListener(v -> {
            // When the user is logged in, tapping the name does nothing.
            if (!LoginUtil.isLogin(host)) {
                open(UserLoginActivity.class);
            }
        });
        view.getSignBase().setOnClickListener(v -> open(SignInActivity.class));
        view.getMyOrderLayout().setOnClickListener(v -> open(MyOrderActivity.class));
        // The host must be an IndexActivity, or this cast throws.
        view.getCollectLayout().setOnClickListener(v -> ((IndexActivity) host).selectTab("collect"));
        host.getSharedPreferences(LoginUtil.PREFS, Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(tokenListener);
    }

    private void open(Class<?> page) {
        view.getHostActivity().startActivity(new Intent(view.getHostActivity(), page));
    }

    @Override
    public void refreshPage() {
        // Without the name view nothing can be shown, so the call returns.
        if (view.getLoginRegisterText() == null) {
            return;
        }
        // Logged out: show the logged-out state and skip the request.
        if (!LoginUtil.isLogin(view.getHostActivity())) {
            showUser(null);
            return;
        }
        MapiClient.getApi(URL).getPersonalCenter(params("user/center"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Checked again because the view may lose its widgets before the response
                    // arrives.
                    if (view.getLoginRegisterText() == null) {
                        return;
                    }
                    if (result.getStatus() == 0) {
                        showUser(result.getData());
                    } else if (result.getStatus() == 401) {
                        showUser(null);
                    } else {
                        netError();
                    }
                }, error -> netError());
    }

    // user 为 null：未登录（或 token 无效）
    private void showUser(PersonalCenterBean user) {
        // A null user hides sign-in and points, leaving only the name text.
        int shown = user != null ? View.VISIBLE : View.GONE;
        view.getLoginRegisterText().setText(user != null ? user.getName() : "登录/注册");
        view.getSignBase().setVisibility(shown);
        view.getPointInfoLayout().setVisibility(shown);
        if (user == null) {
            return;
        }
        // Exactly one of the signed and not-signed rows is visible.
        view.getSignInLayout().setVisibility(user.isSignedToday() ? View.VISIBLE : View.GONE);
        view.getNotSignRemindLayout().setVisibility(user.isSignedToday() ? View.GONE : View.VISIBLE);
        view.getSignRemindText().setText("已连续签到" + user.getSignDays() + "天");
        view.getNotSignRemindText().setText("今日未签到，去签到");
        // The newline puts the label under the number, so 120 points show as 120 over 积分.
        view.getPointNumText().setText(user.getPoints() + "\n积分");
        view.getEstimateThisMonthText().setText("¥" + user.getEstimateThisMonth() + "\n本月预估");
        view.getEstimateLastMonthText().setText("¥" + user.getEstimateLastMonth() + "\n上月预估");
    }

    @Override
    public void refreshModules() {
        MapiClient.getApi(URL).getPersonalModules(params("personal/modules"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The response may arrive after the view has dropped its grids.
                    if (view.getToolsGrid() == null) {
                        return;
                    }
                    if (result.getStatus() != 0) {
                        netError();
                        return;
                    }
                    Map<String, List<Map<String, String>>> modules = result.getData();
                    // Each section hides when its key is missing or its list is empty.
                    showGrid(view.getTkToolsBase(), view.getTkToolsGrid(), modules.get("tk_tools"));
                    showGrid(view.getActivityBase(), view.getActivityGrid(), modules.get("activity"));
                    showGrid(view.getToolsBase(), view.getToolsGrid(), modules.get("tools"));
                    List<Map<String, String>> acts = modules.get("config_act");
                    // Only the first config_act entry's image is shown.
                    boolean hasAct = acts != null && !acts.isEmpty();
                    view.getConfigActLayout().setVisibility(hasAct ? View.VISIBLE : View.GONE);
                    if (hasAct) {
                        ImageLoader.load(acts.get(0).get("image"), view.getConfigActImage(), 6);
                    }
                }, error -> netError());
    }

    private void showGrid(LinearLayout base, MyGridView grid, List<Map<String, String>> entries) {
        boolean has = entries != null && !entries.isEmpty();
        base.setVisibility(has ? View.VISIBLE : View.GONE);
        if (!has) {
            return;
        }
        // SimpleAdapter copies each entry's title and image values into the matching views by key.
        SimpleAdapter adapter = new SimpleAdapter(view.getHostActivity(), entries, R.layout.item_personal_module,
                new String[]{"title", "image"}, new int[]{R.id.tv_personal_module_title, R.id.img_personal_module_pic});
        // The image value is a URL loaded by ImageLoader. Returning false lets SimpleAdapter set
        // the title text itself.
        adapter.setViewBinder((v, data, text) -> {
            if (v instanceof SuperDraweeView) {
                ImageLoader.load(text, (SuperDraweeView) v, 0);
                return true;
            }
            return false;
        });
        grid.setAdapter(adapter);
    }

    private Map<String, String> params(String route) {
        // Every request carries only the route r, plus whatever buildParams adds.
        return ParamsUtil.buildParams(Collections.singletonMap("r", route), view.getHostActivity());
    }

    private void netError() {
        // Used for exceptions and unexpected statuses alike.
        Toast.makeText(view.getHostActivity(), "网络不可用，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }
}
