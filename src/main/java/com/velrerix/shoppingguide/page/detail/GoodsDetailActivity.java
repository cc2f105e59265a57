/*
 * initIntentTag reads the goods from the intent, initViews wires the status view's retry to
 * loadData, and loadData fetches goods/share off the main thread; onShare then shows either the
 * error state or three poster fragments that each get the goods link for a QR code.
 */
package com.velrerix.shoppingguide.page.detail;

import android.os.Bundle;

import com.dataoke.shoppingguide.app700166.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.ParamsUtil;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.velrerix.shoppingguide.model.IntentGoodsDetailBean;
import com.velrerix.shoppingguide.network.MapiClient;
import com.velrerix.shoppingguide.page.detail.bean.GoodsShareBean;
import com.velrerix.shoppingguide.page.detail.fragment.PosterFourFragment;
import com.velrerix.shoppingguide.page.detail.fragment.PosterOneFragment;
import com.velrerix.shoppingguide.page.detail.fragment.PosterThreeFragment;
import com.velrerix.shoppingguide.ui.activity.base.BaseActivity;
import com.velrerix.shoppingguide.util.navigation.GoodsDetailNavigator;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 商品详情页：按商品 id 取分享数据，三张海报上下排列，各带商品链接的二维码。
 */
public class GoodsDetailActivity extends BaseActivity {

    private LoadStatusView statusView;
    private IntentGoodsDetailBean goods;
    private Disposable request;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initIntentTag() {
        // Null when the extra is missing; loadData then sends an empty id instead of failing.
        goods = (IntentGoodsDetailBean) intent.getSerializableExtra(GoodsDetailNavigator.EXTRA_GOODS);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        statusView = findViewById(R.id.status_goods_detail);
        // Retry reruns the whole request; the error text only becomes clickable through showError.
        statusView.setRetryClickListener(v -> loadData());
    }

    @Override
    protected void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("r", "goods/share");
        params.put("id", goods != null && goods.getId() != null ? goods.getId() : "");
        // The request runs on the io scheduler and results come back on the main thread, where the
        // status view may be touched; a network or parse error also lands in showError.
        request = MapiClient.getApi("http://mapi.shopguide.example/")
                .getGoodsShare(ParamsUtil.buildParams(params, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onShare, e -> statusView.showError());
    }

    private void onShare(BaseResult<GoodsShareBean> result) {
        GoodsShareBean share = result.getData();
        // A non-zero status or missing data both count as failure and show the retry text.
        if (result.getStatus() != 0 || share == null) {
            statusView.showError();
            return;
        }
        statusView.showContent();
        // All three posters get the same share bean and pics list.
        PosterOneFragment one = PosterOneFragment.newInstance(share, share.getPics(), true);
        PosterThreeFragment three = PosterThreeFragment.newInstance(share, share.getPics(), true);
        PosterFourFragment four = PosterFourFragment.newInstance(share, share.getPics(), true);
        // replace clears whatever the poster container held before adding the first poster, then
        // the other two follow, so the order is one, three, four; commitNow runs the transaction
        // before returning, so the fragments are added when the QR calls below run.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.linear_goods_posters, one)
                .add(R.id.linear_goods_posters, three)
                .add(R.id.linear_goods_posters, four)
                .commitNow();
        String link = share.getLink();
        one.showQrCode(link, true);
        three.showQrCode(link, true);
        four.loadQrCode(link, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when loadData never ran.
        if (request != null) {
            request.dispose();
        }
    }
}
