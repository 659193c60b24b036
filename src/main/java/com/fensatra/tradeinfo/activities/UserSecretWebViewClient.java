package com.fensatra.tradeinfo.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links from the privacy page inside the WebView, so its back handling can walk the history.
 */
class UserSecretWebViewClient extends WebViewClient {

    private final UserSecretActivity activity;

    UserSecretWebViewClient(UserSecretActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning true after loadUrl keeps the link in this WebView and adds it to its history.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
