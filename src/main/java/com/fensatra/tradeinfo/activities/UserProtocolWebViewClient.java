/*
 * Keeps the user protocol page's links inside UserProtocalActivity's WebView. The page-visible and
 * error callbacks only defer to the WebViewClient defaults.
 */
package com.fensatra.tradeinfo.activities;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class UserProtocolWebViewClient extends WebViewClient {

    private final UserProtocalActivity activity;

    UserProtocolWebViewClient(UserProtocalActivity activity) {
        this.activity = activity;
    }

    // 如果不用自带的浏览器打开网页，就要覆写 shouldOverrideUrlLoading方法

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the app has handled the URL itself, after loading it
        // into the same view.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }
}
