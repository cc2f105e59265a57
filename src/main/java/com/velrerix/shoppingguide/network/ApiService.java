package com.velrerix.shoppingguide.network;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;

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

    // 疯抢榜：分类（r=snap/cates）与一个分类的榜单（r=snap/list, id）
    @GET("mapi")
    Flowable<BaseResult<List<SnapUpCategoryEntityPhp>>> getSnapUpCategories(@QueryMap Map<String, String> params);

    @GET("mapi")
    Flowable<BaseResult<SnapUpListItemEntityPhp>> getSnapUpList(@QueryMap Map<String, String> params);
}
