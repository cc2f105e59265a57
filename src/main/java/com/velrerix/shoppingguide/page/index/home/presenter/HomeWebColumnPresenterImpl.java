/*
 * init must run first. It installs the WebViewClient, which hides loading and stops refreshing
 * when a page finishes. It also wires the retry button to loadWebPage. loadWebPage looks up the
 * address by page title through IndexHomePresenter.columnUrl, and with no match shows the error
 * view at once.
 */
package com.velrerix.shoppingguide.page.index.home.presenter;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velrerix.shoppingguide.page.index.home.HomeWebColumnView;

/**
 * 首页网页栏目：按栏目标题找到地址，在 ExtendedWebView 里打开；加载中、出错各有视图。
 */
public class HomeWebColumnPresenterImpl implements HomeWebColumnPresenter {

    private final HomeWebColumnView view;

    public HomeWebColumnPresenterImpl(HomeWebColumnView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                view.getLinearLoading().setVisibility(View.GONE);
                view.getSwipeToLoadLayout().setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                // Only main-frame errors show the error view; failed sub-resources such as images
                // leave the page up.
                if (request.isForMainFrame()) {
                    view.getLinearErrorReload().setVisibility(View.VISIBLE);
                }
            }
        });
        view.getBtnErrorReload().setOnClickListener(v -> loadWebPage());
    }

    @Override
    public void loadWebPage() {
        String url = IndexHomePresenter.columnUrl(view.getPageTitle());
        // When an address is found, an earlier error view is hidden before loading.
        view.getLinearErrorReload().setVisibility(url == null ? View.VISIBLE : View.GONE);
        if (url != null) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
            view.getWebView().loadUrl(url);
        } else {
            // No page load starts here, so refreshing has to stop now, since onPageFinished will
            // not run.
            view.getSwipeToLoadLayout().setRefreshing(false);
        }
    }
}
