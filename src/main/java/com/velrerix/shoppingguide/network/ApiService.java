package com.velrerix.shoppingguide.network;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.velrerix.shoppingguide.page.index.nine.bean.NineNavigationBean;
import com.velrerix.shoppingguide.page.index.nine.bean.NineNewTabBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The app's API: every request goes to the one path "mapi", the route in the query parameter "r"
 * plus the common parameters of ParamsUtil.buildParams, e.g.
 * {@code @GET("mapi") Flowable<ResponseX> getX(@QueryMap Map<String, String> params);}
 */
public interface ApiService {
    // Page issues add their own methods here, next to their response beans.

    // 9.9 栏目：顶部导航、分类标签、分类的商品（tab_id, page）、集合页的商品（tag, page）
    @GET("mapi")
    Flowable<BaseResult<List<NineNavigationBean>>> getNineNavigation(@QueryMap Map<String, String> params);

    @GET("mapi")
    Flowable<BaseResult<List<NineNewTabBean>>> getNineTabs(@QueryMap Map<String, String> params);

    @GET("mapi")
    Flowable<BaseResult<List<NormGoodsBean>>> getNineGoods(@QueryMap Map<String, String> params);

    @GET("mapi")
    Flowable<BaseResult<List<NormGoodsBean>>> getGatherGoods(@QueryMap Map<String, String> params);
}
