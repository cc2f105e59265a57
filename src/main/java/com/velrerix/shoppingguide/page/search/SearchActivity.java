package com.velrerix.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

/**
 * 搜索页：显示带来的关键词。
 */
public class SearchActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView keyword = new TextView(this);
        keyword.setText(getIntent().getStringExtra("keyword"));
        setContentView(keyword);
    }
}
