/*
 * Builds the request for one category's snap-up items and holds the base address that the category
 * model also uses. The returned Flowable sends the request only when it is subscribed.
 */
package com.velrerix.shoppingguide.page.rank.model;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_net.params.ParamsUtil;
import com.velrerix.shoppingguide.network.MapiClient;
import com.velrerix.shoppingguide.page.rank.contract.SnapUpListContract;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;

public class SnapUpListModel implements SnapUpListContract.ListModel {

    /**
     * Package-private so that SnapUpCategoryModel can build its client against the same base
     * address.
     */
    static final String URL = "http://mapi.shopguide.example/";

    @Override
    public Flowable<BaseResult<SnapUpListItemEntityPhp>> fetchItems(Context context, String pageId) {
        Map<String, String> params = new HashMap<>();
        params.put("r", "snap/list");
        // pageId is sent unchecked as the id parameter and identifies which category's items are
        // requested.
        params.put("id", pageId);
        return MapiClient.getApi(URL).getSnapUpList(ParamsUtil.buildParams(params, context));
    }
}
