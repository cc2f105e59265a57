package com.velrerix.shoppingguide.network;

import com.dtk.lib_base.entity.BaseResult;
import com.velrerix.shoppingguide.page.favorite.bean.CollectGoodsBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The app's API: every request goes to the one path "mapi", the route in the query parameter "r"
 * plus the common parameters of ParamsUtil.buildParams, e.g.
 * {@code @GET("mapi") Flowable<ResponseX> getX(@QueryMap Map<String, String> params);}
 */
public interface ApiService {
    // Page issues add their own methods here, next to their response beans.

    // 收藏：r=collect/list 登录用户的收藏，r=collect/delete 删除 ids（逗号分隔）
    @GET("mapi")
    Flowable<BaseResult<List<CollectGoodsBean>>> getCollectList(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("mapi")
    Flowable<BaseResult<Integer>> deleteCollect(@FieldMap Map<String, String> params);
}
