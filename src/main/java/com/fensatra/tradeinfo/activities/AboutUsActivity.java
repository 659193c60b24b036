/*
 * Shows the about-us web page in a progress-bar WebView with JavaScript enabled, and makes Back
 * step through pages opened from it before the activity is left.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Bundle;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.widget.ProgressWebView;

/**关于我们
 *
 */
public class AboutUsActivity extends BaseActivity {

    private ProgressWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus);
        webView = (ProgressWebView) findViewById(R.id.aboutus_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new AboutUsWebViewClient(this));
        webView.loadUrl("http://203.0.113.10:8081/trad/page/aboutUs");
    }

    @Override
    public void onBackPressed() {
        // On the start page itself, Back leaves at once. On any other page, it walks the WebView
        // history first and leaves only when there is no history.
        if (!webView.getUrl().startsWith("http://203.0.113.10:8081/trad/page/aboutUs")) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

}
