package com.fensatra.tradeinfo.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links from the about-us page inside the WebView, so its back handling can walk the history.
 */
class AboutUsWebViewClient extends WebViewClient {

    private final AboutUsActivity activity;

    AboutUsWebViewClient(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading in the same view and returning true keeps the link from being handed to another
        // app.
        view.loadUrl(url);
        return true;
    }
}
