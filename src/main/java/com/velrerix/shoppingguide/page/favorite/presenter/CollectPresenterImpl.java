/*
 * Drives every favorites widget through FavoriteCollectView; init must run first, since it builds
 * the adapter all other methods use. On each load result loadEnd clears the loading, error and
 * refresh states before the status picks the outcome: 0 fills the list, 401 shows the login
 * prompt, anything else the reload layout. In manage mode the adapter's id set holds the
 * selection, updateCounts keeps group numbers and checkboxes in step with it, and deleting posts
 * the ids and then reloads.
 */
package com.velrerix.shoppingguide.page.favorite.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dataoke.shoppingguide.app700166.R;
import com.dtk.lib_net.params.ParamsUtil;
import com.velrerix.shoppingguide.network.MapiClient;
import com.velrerix.shoppingguide.page.favorite.FavoriteCollectView;
import com.velrerix.shoppingguide.page.favorite.adapter.CollectGoodsAdapter;
import com.velrerix.shoppingguide.page.favorite.bean.CollectGoodsBean;
import com.velrerix.shoppingguide.page.personal.login.UserLoginActivity;
import com.velrerix.shoppingguide.util.navigation.GoodsDetailNavigator;
import com.velrerix.shoppingguide.util.net.NetSettingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 收藏：按登录用户的 token 加载收藏，管理模式下选择失效商品或全部并删除；未登录时显示登录提示。
 */
public class CollectPresenterImpl implements CollectPresenter {

    /**
     * Base URL handed to MapiClient.getApi on every request.
     */
    private static final String URL = "http://mapi.shopguide.example/";
    /** 应答 status：未登录或 token 无效 */
    private static final int STATUS_NOT_LOGIN = 401;

    private final FavoriteCollectView view;
    private CollectGoodsAdapter adapter;

    public CollectPresenterImpl(FavoriteCollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
        adapter = new CollectGoodsAdapter();
        view.getRecyclerView().setLayoutManager(new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.VERTICAL, false));
        view.getRecyclerView().setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> onGoodsClick(adapter.getItem(position)));
        view.getCollectManageLayout().setOnClickListener(v -> setManage(!adapter.isManage()));
        view.getInvalidBaseLayout().setOnClickListener(v -> select(ids(true)));
        view.getAllBaseLayout().setOnClickListener(v -> select(ids(false)));
        view.getDeleteLayout().setOnClickListener(v -> deleteSelected());
        // Reload shows the loading layout, since 70002 is the first-load type.
        view.getErrorReloadButton().setOnClickListener(v -> loadCollectData(70002));
        view.getErrorReloadLayout().findViewById(R.id.tv_net_error_go_net_setting)
                .setOnClickListener(v -> NetSettingUtil.openNetSetting(view.getHostActivity()));
        view.getNotLoginLayout().findViewById(R.id.btn_to_login).setOnClickListener(v ->
                view.getHostActivity().startActivity(new Intent(view.getHostActivity(), UserLoginActivity.class)));
        // Starts outside manage mode: bars hidden, label reset and counts zero.
        setManage(false);
    }

    @Override
    public void loadCollectData(int type) {
        // Any other type, such as 70001 for pull-to-refresh, skips the loading layout; loadEnd
        // stops the refresh spinner either way.
        if (type == 70002) {
            view.getLoadingMessageText().setText("加载中...");
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", "collect/list");
        // The login token reaches the server only through ParamsUtil.buildParams, which reads it
        // from preferences.
        MapiClient.getApi(URL).getCollectList(ParamsUtil.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A false loadEnd means the page view is gone, so the result is dropped.
                    if (!loadEnd()) {
                        return;
                    }
                    if (result.getStatus() == 0) {
                        view.getNotLoginLayout().setVisibility(View.GONE);
                        view.getCollectManageLayout().setVisibility(View.VISIBLE);
                        // Selection is cleared before the new data arrives and updateCounts runs
                        // last, so numbers and checkboxes reflect the new list; manage mode itself
                        // is kept.
                        adapter.getSelected().clear();
                        adapter.setNewData(result.getData());
                        updateCounts();
                    } else if (result.getStatus() == STATUS_NOT_LOGIN) {
                        showNotLogin();
                    } else {
                        // Any other status shows the reload layout that loadEnd just hid.
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                    }
                }, error -> {
                    if (loadEnd()) {
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                    }
                });
    }

    // 结束加载框与下拉刷新；视图已销毁时返回 false
    private boolean loadEnd() {
        if (view.getRecyclerView() == null) {
            return false;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        // The error layout is hidden here too, so only a failing branch shows it again and a
        // success never leaves it on screen.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
        return true;
    }

    private void showNotLogin() {
        // Leaving manage mode first clears the selection and hides the bars before the list is
        // emptied.
        setManage(false);
        adapter.setNewData(null);
        view.getCollectManageLayout().setVisibility(View.GONE);
        view.getNotLoginLayout().setVisibility(View.VISIBLE);
    }

    private void setManage(boolean manage) {
        // adapter.setManage clears the selection, so the updateCounts call below resets both
        // numbers to 0.
        adapter.setManage(manage);
        view.getCollectManageText().setText(manage ? "完成" : "管理");
        int bar = manage ? View.VISIBLE : View.GONE;
        view.getInvalidBaseLayout().setVisibility(bar);
        view.getAllBaseLayout().setVisibility(bar);
        view.getDeleteLayout().setVisibility(bar);
        updateCounts();
    }

    private void onGoodsClick(CollectGoodsBean goods) {
        if (adapter.isManage()) {
            // remove returns false when the id was not selected, and only then is it added, so
            // each tap flips one id: {a} plus a tap on b gives {a, b}, another tap on a gives {b}.
            if (!adapter.getSelected().remove(goods.getId())) {
                adapter.getSelected().add(goods.getId());
            }
            // Rebinding every row refreshes the checkboxes, which convert reads from the set.
            adapter.notifyDataSetChanged();
            updateCounts();
        } else if (goods.isInvalid()) {
            Toast.makeText(view.getHostActivity(), "该商品已失效", Toast.LENGTH_SHORT).show();
        } else {
            GoodsDetailNavigator.startGoodsDetail(view.getHostActivity(), goods, null);
        }
    }

    private List<String> ids(boolean invalidOnly) {
        List<String> ids = new ArrayList<>();
        for (CollectGoodsBean goods : adapter.getData()) {
            if (!invalidOnly || goods.isInvalid()) {
                ids.add(goods.getId());
            }
        }
        return ids;
    }

    // 一组都已选中时取消这一组，否则选中这一组
    private void select(List<String> group) {
        Set<String> selected = adapter.getSelected();
        // Example: group {a, b} with {a} selected adds b; a second tap finds both selected and
        // removes both, leaving ids outside the group untouched.
        if (!group.isEmpty() && selected.containsAll(group)) {
            selected.removeAll(group);
        } else {
            selected.addAll(group);
        }
        adapter.notifyDataSetChanged();
        updateCounts();
    }

    // 失效与全选后的数字为已选中的件数
    private void updateCounts() {
        Set<String> selected = adapter.getSelected();
        List<String> invalid = ids(true);
        // Example: items a and b invalid, c valid, selection {a, c}: invalid number 1, all number
        // 2, both checkboxes off; selecting b as well ticks both boxes.
        int invalidSelected = 0;
        for (String id : invalid) {
            invalidSelected += selected.contains(id) ? 1 : 0;
        }
        view.getInvalidNumText().setText(String.valueOf(invalidSelected));
        view.getAllNumText().setText(String.valueOf(selected.size()));
        view.getInvalidCheckBox().setChecked(!invalid.isEmpty() && invalidSelected == invalid.size());
        view.getAllCheckBox().setChecked(!adapter.getData().isEmpty() && selected.size() == adapter.getData().size());
    }

    private void deleteSelected() {
        if (adapter.getSelected().isEmpty()) {
            Toast.makeText(view.getHostActivity(), "请先选择要删除的商品", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", "collect/delete");
        // Ids are joined with commas in selection order, e.g. "12,34".
        params.put("ids", TextUtils.join(",", adapter.getSelected()));
        MapiClient.getApi(URL).deleteCollect(ParamsUtil.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A null recycler view means the page is gone, so the answer is ignored.
                    if (view.getRecyclerView() == null) {
                        return;
                    }
                    if (result.getStatus() == 0) {
                        // data is shown as the deleted count; the reload with the loading layout
                        // then refreshes the list and clears the selection, while manage mode
                        // stays on.
                        Toast.makeText(view.getHostActivity(), "已删除" + result.getData() + "件商品", Toast.LENGTH_SHORT).show();
                        loadCollectData(70002);
                    } else if (result.getStatus() == STATUS_NOT_LOGIN) {
                        showNotLogin();
                    } else {
                        Toast.makeText(view.getHostActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                    }
                }, error -> {
                    if (view.getRecyclerView() != null) {
                        Toast.makeText(view.getHostActivity(), "删除失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
