/*
 * Keeps navigation inside SubscribeActivity's WebView and refreshes the activity's top bar when a
 * link is followed and when the new page first becomes visible.
 */
package com.fensatra.tradeinfo.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SubscribeWebViewClient extends WebViewClient {

    private final SubscribeActivity activity;

    SubscribeWebViewClient(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        activity.refreshTopBar();
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        // Android calls onPageCommitVisible only from API level 23, so older devices refresh only
        // on link clicks and through the progress listener.
        super.onPageCommitVisible(view, url);
        activity.refreshTopBar();
    }
}
