/*
 * Since every method shares the mapi path, a method fixes only the HTTP verb and the response
 * type; the route comes from the r value in the caller's map, and a map with the wrong r is parsed
 * into the wrong type. Each call returns a Flowable that emits one parsed body; the shown callers
 * subscribe on the io scheduler and observe on the main thread. Bodies are wrapped in BaseResult
 * except for getCategoryList, which answers ResponseCategoryProNew directly.
 */
package com.velrerix.shoppingguide.network;

import com.dtk.lib_base.entity.BaseResult;
import com.velrerix.shoppingguide.page.point.bean.OrderBean;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;

import java.util.List;
import com.velrerix.shoppingguide.page.detail.bean.GoodsShareBean;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.velrerix.shoppingguide.page.mrbj.bean.HalfFareRoundsBean;
import com.velrerix.shoppingguide.page.index.ddq.bean.DdqNewDataBean;
import com.velrerix.shoppingguide.page.index.ddq.bean.DdqRoundsBean;
import com.velrerix.shoppingguide.page.index.nine.bean.NineNavigationBean;
import com.velrerix.shoppingguide.page.index.nine.bean.NineNewTabBean;
import com.velrerix.shoppingguide.page.favorite.bean.CollectGoodsBean;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import com.velrerix.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.velrerix.shoppingguide.page.index.personal.bean.PersonalCenterBean;
import com.velrerix.shoppingguide.model.db.Goods_Search_Hot_New;
import com.velrerix.shoppingguide.page.index.home.bean.HomeEntryBean;

/**
 * The app's API: every request goes to the one path "mapi", the route in the query parameter "r"
 * plus the common parameters of ParamsUtil.buildParams, e.g.
 * {@code @GET("mapi") Flowable<ResponseX> getX(@QueryMap Map<String, String> params);}
 */
public interface ApiService {
    /** r=order/list：某状态（state，0 为全部）的订单，按 page / page_size 分页 */
    @GET("mapi")
    Flowable<BaseResult<List<OrderBean>>> getOrderList(@QueryMap Map<String, String> params);

    /** r=order/search：订单号为 order_no 的订单，没有时 data 为空 */
    @GET("mapi")
    Flowable<BaseResult<OrderBean>> searchOrder(@QueryMap Map<String, String> params);

    // 疯抢榜：分类（r=snap/cates）与一个分类的榜单（r=snap/list, id）
    @GET("mapi")
    Flowable<BaseResult<List<SnapUpCategoryEntityPhp>>> getSnapUpCategories(@QueryMap Map<String, String> params);

    /**
     * Sent with the id of one SnapUpCategoryEntityPhp from getSnapUpCategories; answers a single
     * SnapUpListItemEntityPhp holding banner, deadline and goods, not a list.
     */
    @GET("mapi")
    Flowable<BaseResult<SnapUpListItemEntityPhp>> getSnapUpList(@QueryMap Map<String, String> params);
    /** r=goods/share, id: 商品分享海报数据 */
    @GET("mapi")
    Flowable<BaseResult<GoodsShareBean>> getGoodsShare(@QueryMap Map<String, String> params);

    // 每日半价：场次（r=halffare/rounds）；一个场次的商品（r=halffare/goods, round_id, page, page_size）
    @GET("mapi")
    Flowable<BaseResult<HalfFareRoundsBean>> getHalfFareRounds(@QueryMap Map<String, String> params);

    /**
     * Pages through one round's goods as a plain NormGoodsBean list; round_id comes from the
     * rounds that getHalfFareRounds answers.
     */
    @GET("mapi")
    Flowable<BaseResult<List<NormGoodsBean>>> getHalfFareGoods(@QueryMap Map<String, String> params);

    // 疯抢：场次（r=ddq/rounds），一个场次的商品（r=ddq/goods&round=id）
    @GET("mapi")
    Flowable<BaseResult<DdqRoundsBean>> getDdqRounds(@QueryMap Map<String, String> params);

    /**
     * Sent with round set to an id from getDdqRounds; the answer is one DdqNewDataBean object
     * rather than a goods list.
     */
    @GET("mapi")
    Flowable<BaseResult<DdqNewDataBean>> getDdqGoodsList(@QueryMap Map<String, String> params);

    // 9.9 栏目：顶部导航、分类标签、分类的商品（tab_id, page）、集合页的商品（tag, page）
    @GET("mapi")
    Flowable<BaseResult<List<NineNavigationBean>>> getNineNavigation(@QueryMap Map<String, String> params);

    /**
     * Answers the category tabs whose ids go into getNineGoods as tab_id.
     */
    @GET("mapi")
    Flowable<BaseResult<List<NineNewTabBean>>> getNineTabs(@QueryMap Map<String, String> params);

    /**
     * One page of a single tab's goods, chosen by tab_id and page.
     */
    @GET("mapi")
    Flowable<BaseResult<List<NormGoodsBean>>> getNineGoods(@QueryMap Map<String, String> params);

    /**
     * Same goods type as getNineGoods but selected by tag for the collection page.
     */
    @GET("mapi")
    Flowable<BaseResult<List<NormGoodsBean>>> getGatherGoods(@QueryMap Map<String, String> params);

    // 收藏：r=collect/list 登录用户的收藏，r=collect/delete 删除 ids（逗号分隔）
    @GET("mapi")
    Flowable<BaseResult<List<CollectGoodsBean>>> getCollectList(@QueryMap Map<String, String> params);

    /**
     * The only POST here: FormUrlEncoded with FieldMap sends the params as form fields in the body
     * instead of the query string. CollectPresenterImpl shows data as the number of goods deleted.
     */
    @FormUrlEncoded
    @POST("mapi")
    Flowable<BaseResult<Integer>> deleteCollect(@FieldMap Map<String, String> params);

    // 超级分类：一级分类及其二级分类（r=list/cates）
    @GET("mapi")
    Flowable<ResponseCategoryProNew> getCategoryList(@QueryMap Map<String, String> params);

    // 个人中心：r=user/center 登录用户（token）的数据；r=personal/modules 各模块的入口（名为模块的列表）
    @GET("mapi")
    Flowable<BaseResult<PersonalCenterBean>> getPersonalCenter(@QueryMap Map<String, String> params);

    /**
     * Data maps each module name to its entry list, each entry a map of string fields, so callers
     * read keys by name with no typed bean.
     */
    @GET("mapi")
    Flowable<BaseResult<Map<String, List<Map<String, String>>>>> getPersonalModules(@QueryMap Map<String, String> params);

    // 首页：头部标签、搜索热词、签到状态（token）、悬浮广告；精选商品（r=home/pick）与
    // 一个分类的商品（r=home/category_goods, cate_id, sort, page, page_size）
    @GET("mapi")
    Flowable<BaseResult<List<HomeEntryBean>>> getHomeTabs(@QueryMap Map<String, String> params);

    /**
     * Answers the hot words as Goods_Search_Hot_New records, the search box suggestion among them
     * marked through assign.
     */
    @GET("mapi")
    Flowable<BaseResult<List<Goods_Search_Hot_New>>> getHotWords(@QueryMap Map<String, String> params);

    /**
     * Data is only a Boolean sign-in flag for the token's user.
     */
    @GET("mapi")
    Flowable<BaseResult<Boolean>> getSignState(@QueryMap Map<String, String> params);

    /**
     * Reuses HomeEntryBean, the tab type, for the single floating ad object.
     */
    @GET("mapi")
    Flowable<BaseResult<HomeEntryBean>> getFloatAd(@QueryMap Map<String, String> params);

    /**
     * Shared by the picks route and the per-category route; the r value alone tells them apart,
     * and both answer a NormGoodsBean list.
     */
    @GET("mapi")
    Flowable<BaseResult<List<NormGoodsBean>>> getHomeGoods(@QueryMap Map<String, String> params);
}
