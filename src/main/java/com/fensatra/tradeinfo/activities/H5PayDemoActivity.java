/*
 * Loads the "url" extra in a JavaScript-enabled WebView created in code; with no URL, an alert
 * appears instead and its button goes to H5PayExitListener. Every navigation goes through
 * H5PayWebViewClient, which asks PayTask for order info in the URL: a non-empty result starts
 * H5PayTask on a new thread, and otherwise the URL is loaded normally.
 */
package com.fensatra.tradeinfo.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;

/**
 * Pays an Alipay H5 page (the "url" extra) in a WebView: the Alipay cashier pages it reaches are
 * handed to PayTask, whose return URL is then loaded.
 */
public class H5PayDemoActivity extends Activity {

    /**
     * Stays null when the URL is missing, which is why onBackPressed and onDestroy check for null.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // A missing bundle and a missing key both give null, which TextUtils.isEmpty treats the
        // same as an empty string.
        String url = extras == null ? null : extras.getString("url");
        if (TextUtils.isEmpty(url)) {
            new AlertDialog.Builder(this).setTitle("警告").setMessage("支付地址为空")
                    .setPositiveButton("确定", new H5PayExitListener(this)).show();
            // Returns before setContentView, so the alert is the only thing shown.
            return;
        }
        webView = new WebView(getApplicationContext());
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new H5PayWebViewClient(this));
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history; finish happens only once there is nothing to go back
        // to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView and dropping the reference releases it once the activity ends.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    static class H5PayWebViewClient extends WebViewClient {
        final Activity activity;

        H5PayWebViewClient(Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A fresh PayTask is made per navigation and passed on, so the thread uses the same
            // task that extracted the order info.
            PayTask task = new PayTask(activity);
            String orderInfo = task.fetchOrderInfoFromH5PayUrl(url);
            if (!TextUtils.isEmpty(orderInfo)) {
                // Payment runs on its own thread rather than the UI thread.
                new Thread(new H5PayTask(this, orderInfo, task, view)).start();
            } else {
                view.loadUrl(url);
            }
            // Returns true in both branches, so the WebView never follows a link itself; the else
            // branch loads it explicitly.
            return true;
        }
    }
}
