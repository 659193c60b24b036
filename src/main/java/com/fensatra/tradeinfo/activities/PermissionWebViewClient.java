/*
 * Keeps every link in PermissionPromptActivity's WebView instead of passing it to another app.
 */
package com.fensatra.tradeinfo.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PermissionWebViewClient extends WebViewClient {
  final PermissionPromptActivity activity;
  PermissionWebViewClient(PermissionPromptActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Loading the URL here and returning true makes this WebView handle the navigation itself.
    view.loadUrl(url);

    return true;
  }
}
