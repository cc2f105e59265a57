/*
 * Opens the goods detail page with an IntentGoodsDetailBean stored in the intent under
 * EXTRA_GOODS. The list-item overload copies fields into a new bean and then calls the first
 * overload.
 */
package com.velrerix.shoppingguide.util.navigation;

import android.app.Activity;
import android.content.Intent;

import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.velrerix.shoppingguide.model.IntentGoodsDetailBean;
import com.velrerix.shoppingguide.page.detail.GoodsDetailActivity;

public class GoodsDetailNavigator {

    public static final String EXTRA_GOODS = "intent_goods";

    /** 打开商品详情页 */
    public static void startGoodsDetail(Activity activity, IntentGoodsDetailBean goods) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        // This compiles only because the bean's class is Serializable or Parcelable; that class
        // decides how it is written into the intent.
        intent.putExtra(EXTRA_GOODS, goods);
        activity.startActivity(intent);
    }

    /** 打开列表里一件商品的详情页，eventRoute 为统计路由 */
    public static void startGoodsDetail(Activity activity, NormGoodsBean goods, String eventRoute) {
        // Only id, image, title and event route are filled in; the bean's other fields keep their
        // defaults.
        IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
        bean.setId(goods.getId());
        bean.setImage(goods.getImage());
        bean.setGoodsName(goods.getTitle());
        bean.setEventRoute(eventRoute);
        startGoodsDetail(activity, bean);
    }
}
