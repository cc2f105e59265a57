package com.velrerix.shoppingguide.network;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.velrerix.shoppingguide.page.mrbj.bean.HalfFareRoundsBean;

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

    // 每日半价：场次（r=halffare/rounds）；一个场次的商品（r=halffare/goods, round_id, page, page_size）
    @GET("mapi")
    Flowable<BaseResult<HalfFareRoundsBean>> getHalfFareRounds(@QueryMap Map<String, String> params);

    @GET("mapi")
    Flowable<BaseResult<List<NormGoodsBean>>> getHalfFareGoods(@QueryMap Map<String, String> params);
}
