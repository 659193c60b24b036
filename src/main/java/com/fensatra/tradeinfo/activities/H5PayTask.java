/*
 * Runs an Alipay H5 payment for the given parameters and, when the result carries a return URL,
 * posts H5PayLoadRunnable to the host activity's UI thread to load that URL into the WebView.
 */
package com.fensatra.tradeinfo.activities;

import android.text.TextUtils;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;

class H5PayTask implements Runnable {
  final H5PayDemoActivity.H5PayWebViewClient host;
  final String payParams;
  final PayTask payTask;
  final WebView webView;

  H5PayTask(H5PayDemoActivity.H5PayWebViewClient host, String payParams, PayTask payTask, WebView webView) {
    this.host = host;
    this.payParams = payParams;
    this.payTask = payTask;
    this.webView = webView;
  }

  @Override
  public void run() {
    System.out.println("payTask:::" + payParams);
    // The second argument is passed as true to h5Pay.
    final H5PayResultModel payResult = payTask.h5Pay(payParams, true);
    if (!TextUtils.isEmpty(payResult.getReturnUrl())) {
      // WebView methods must run on the UI thread, so the load is posted there instead of being
      // made from the thread that runs this task.
      host.activity.runOnUiThread(new H5PayLoadRunnable(this, payResult));
    }
  }
}
