package com.velrerix.shoppingguide.page.detail;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 商品详情页。
 */
public class GoodsDetailActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
