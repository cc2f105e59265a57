/*
 * Shows the keyword passed in the intent as the text of one TextView that fills the page. With no
 * keyword the text is null and the hint shows instead.
 */
package com.velrerix.shoppingguide.page.search;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 搜索页：显示带来的关键词。
 */
public class SearchActivity extends Activity {

    /**
     * Extra key that JumpUtil.startSearch writes and onCreate reads.
     */
    public static final String INTENT_KEYWORD = "intent_keyword";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView keyword = new TextView(this);
        keyword.setHint("搜索");
        keyword.setText(getIntent().getStringExtra(INTENT_KEYWORD));
        setContentView(keyword);
    }
}
