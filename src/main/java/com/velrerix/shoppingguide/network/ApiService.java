package com.velrerix.shoppingguide.network;

import com.dtk.lib_base.entity.BaseResult;
import com.velrerix.shoppingguide.page.index.ddq.bean.DdqNewDataBean;
import com.velrerix.shoppingguide.page.index.ddq.bean.DdqRoundsBean;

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

    // 疯抢：场次（r=ddq/rounds），一个场次的商品（r=ddq/goods&round=id）
    @GET("mapi")
    Flowable<BaseResult<DdqRoundsBean>> getDdqRounds(@QueryMap Map<String, String> params);

    @GET("mapi")
    Flowable<BaseResult<DdqNewDataBean>> getDdqGoodsList(@QueryMap Map<String, String> params);
}
