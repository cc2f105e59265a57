package com.velrerix.shoppingguide.network;

import com.dtk.lib_base.entity.BaseResult;
import com.velrerix.shoppingguide.page.detail.bean.GoodsShareBean;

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

    /** r=goods/share, id: 商品分享海报数据 */
    @GET("mapi")
    Flowable<BaseResult<GoodsShareBean>> getGoodsShare(@QueryMap Map<String, String> params);
}
