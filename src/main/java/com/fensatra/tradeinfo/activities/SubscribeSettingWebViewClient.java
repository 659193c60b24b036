/*
 * Keeps link navigation inside SubscribeSettingActivity's WebView. Each requested URL loads in the
 * same view, and returning true means no external browser is asked.
 */
package com.fensatra.tradeinfo.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SubscribeSettingWebViewClient extends WebViewClient {

    private final SubscribeSettingActivity activity;

    SubscribeSettingWebViewClient(SubscribeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
