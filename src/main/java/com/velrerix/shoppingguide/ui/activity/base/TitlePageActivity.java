/*
 * Base for simple pages whose whole content is one TextView. It shows the title the subclass
 * returns from getPageTitle, which is read once during onCreate.
 */
package com.velrerix.shoppingguide.ui.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

/**
 * 只显示页面名称的简单页面。
 */
public abstract class TitlePageActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getPageTitle());
        setContentView(title);
    }

    protected abstract String getPageTitle();
}
