/*
 * A WebView built from layout XML through its only constructor, which turns on JavaScript and DOM
 * storage before any page loads.
 */
package com.velrerix.shoppingguide.page.index.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 网页栏目用的 WebView：开启 JavaScript 与页面存储。
 */
public class ExtendedWebView extends WebView {

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
