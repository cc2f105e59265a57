/*
 * loadData shows the loading view and requests route ddq/rounds on the io scheduler, then handles
 * the reply on the main thread. showRounds checks the reply and finds the index of the current
 * round. It fills the indicator, gives the pager a FragmentStatePagerAdapter with one list
 * fragment per round, opens the current page and links the indicator to the pager. Any bad reply
 * or error goes to showError, whose retry button calls loadData again.
 */
package com.velrerix.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.dataoke.shoppingguide.app700166.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.ParamsUtil;
import com.velrerix.shoppingguide.model.RushBuyRoundBean;
import com.velrerix.shoppingguide.network.MapiClient;
import com.velrerix.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.velrerix.shoppingguide.page.index.ddq.IndexDdqNewView;
import com.velrerix.shoppingguide.page.index.ddq.bean.DdqRoundsBean;
import com.velrerix.shoppingguide.ui.widget.HackyViewPager;
import com.velrerix.shoppingguide.util.log.LogUtil;
import com.velrerix.shoppingguide.util.net.NetSettingUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class IndexDdqPresenterImpl implements IndexDdqPresenter {

    private static final String URL = "http://mapi.shopguide.example/";
    private final IndexDdqNewView view;

    public IndexDdqPresenterImpl(IndexDdqNewView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // Hides any earlier error before the request starts.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "ddq/rounds");
        MapiClient.getApi(URL).getDdqRounds(ParamsUtil.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showRounds, e -> {
                    LogUtil.e("IndexDdqPresenter-rounds-->" + e);
                    showError();
                });
    }

    private void showRounds(BaseResult<DdqRoundsBean> result) {
        // With no pager there is nothing to update, so the reply is dropped.
        if (view.getViewPager() == null) {
            return;
        }
        DdqRoundsBean data = result.getData();
        // An empty round list counts as a failure, since the pager needs at least one page.
        if (result.getStatus() != 0 || data == null || data.getRounds() == null || data.getRounds().isEmpty()) {
            showError();
            return;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        final List<RushBuyRoundBean> rounds = data.getRounds();
        // Defaults to the first round when no id matches. The loop does not break, so with
        // duplicate ids the last match wins. For example, ids A, B, C with current B give 1.
        int current = 0;
        for (int i = 0; i < rounds.size(); i++) {
            if (rounds.get(i).getId().equals(data.getCurrent_round())) {
                current = i;
            }
        }
        view.getRecyclerIndicator().setItems(rounds);
        HackyViewPager pager = view.getViewPager();
        // Each round's list fragment is created when the pager asks for it, and receives its round
        // and index.
        pager.setAdapter(new FragmentStatePagerAdapter(view.getHostFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return IndexDdqNewListFragment.newInstance(rounds.get(position), position);
            }

            @Override
            public int getCount() {
                return rounds.size();
            }
        });
        // false skips the page-change animation, so the current round opens directly.
        pager.setCurrentItem(current, false);
        view.getRecyclerIndicator().setupWithViewPager(pager);
    }

    private void showError() {
        if (view.getViewPager() == null) {
            return;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        // Retry calls loadData, which hides this layout again and shows loading.
        view.getErrorReloadButton().setOnClickListener(v -> loadData());
        view.getErrorReloadLayout().findViewById(R.id.tv_net_error_go_net_setting)
                .setOnClickListener(v -> NetSettingUtil.openNetSetting(view.getHostActivity()));
    }
}
