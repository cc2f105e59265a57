/*
 * Builds the request for the snap-up ranking's category list and returns it as a Flowable. Nothing
 * is sent until a caller subscribes, and the presenter chooses the threads.
 */
package com.velrerix.shoppingguide.page.rank.model;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_net.params.ParamsUtil;
import com.velrerix.shoppingguide.network.MapiClient;
import com.velrerix.shoppingguide.page.rank.contract.SnapUpCategoryContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

public class SnapUpCategoryModel implements SnapUpCategoryContract.CategoryModel {

    @Override
    public Flowable<BaseResult<List<SnapUpCategoryEntityPhp>>> fetchCategories(Context context) {
        Map<String, String> params = new HashMap<>();
        // The r parameter selects the server route. The base address is shared with
        // SnapUpListModel, so both requests go to the same host.
        params.put("r", "snap/cates");
        return MapiClient.getApi(SnapUpListModel.URL).getSnapUpCategories(ParamsUtil.buildParams(params, context));
    }
}
