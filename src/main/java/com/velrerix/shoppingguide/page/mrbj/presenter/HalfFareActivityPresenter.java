/*
 * Fetches the half-price rounds and turns them into one pager page and one tab per round, then
 * opens the round the server reports as current. loadRounds hides the error view and sends the
 * request on an IO thread. showRounds handles the answer on the main thread, and a request error
 * reaches it as a null result. A null result, a non-zero status or missing data shows the error
 * view instead of pages.
 */
package com.velrerix.shoppingguide.page.mrbj.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.dataoke.shoppingguide.app700166.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.ParamsUtil;
import com.velrerix.shoppingguide.model.RushBuyRoundBean;
import com.velrerix.shoppingguide.network.MapiClient;
import com.velrerix.shoppingguide.page.halffare.HalfFareActivityView;
import com.velrerix.shoppingguide.page.halffare.HalfFareNewGoodsListFragment;
import com.velrerix.shoppingguide.page.mrbj.bean.HalfFareRoundsBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 每日半价页：加载场次，每个场次一个标签和一页商品，选中当前场次；加载失败时显示网络错误，可重新加载。
 */
public class HalfFareActivityPresenter {

    private final HalfFareActivityView view;
    /**
     * Passed unchanged to every round's goods fragment.
     */
    private final String fromStat;

    public HalfFareActivityPresenter(HalfFareActivityView view, String fromStat) {
        this.view = view;
        this.fromStat = fromStat;
    }

    /**
     * Also serves as the retry: hiding the error view first keeps a stale error from staying up
     * when this attempt succeeds.
     */
    public void loadRounds() {
        errorView().setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "halffare/rounds");
        MapiClient.getApi("http://mapi.shopguide.example/")
            .getHalfFareRounds(ParamsUtil.buildParams(params, view.getBaseActivity()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::showRounds, error -> showRounds(null));
    }

    private void showRounds(BaseResult<HalfFareRoundsBean> result) {
        // A response can arrive after the activity is gone, and then nothing is touched.
        if (view.getBaseActivity().isDestroyed()) {
            return;
        }
        if (result == null || result.getStatus() != 0 || result.getData() == null) {
            errorView().setVisibility(View.VISIBLE);
            return;
        }
        final List<RushBuyRoundBean> rounds = result.getData().getRounds();
        // The adapter reads the captured rounds list for each position, so an empty list gives no
        // pages.
        view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getBaseActivity().getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return HalfFareNewGoodsListFragment.newInstance(rounds.get(position), position, fromStat);
            }

            @Override
            public int getCount() {
                return rounds.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return rounds.get(position).getRound_show();
            }
        });
        view.getTabLayout().setupWithViewPager(view.getViewPager());
        // current is an index into rounds, so 2 opens the third tab; false skips the scroll
        // animation.
        view.getViewPager().setCurrentItem(result.getData().getCurrent(), false);
    }

    private View errorView() {
        return view.getBaseActivity().findViewById(R.id.linear_half_fare_error);
    }
}
