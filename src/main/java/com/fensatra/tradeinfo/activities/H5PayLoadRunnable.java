/*
 * Loads the payment's return URL into the task's WebView, on the thread H5PayTask hands it to.
 */
package com.fensatra.tradeinfo.activities;

import com.alipay.sdk.util.H5PayResultModel;

class H5PayLoadRunnable implements Runnable {
  final H5PayTask task;
  final H5PayResultModel payResult;

  H5PayLoadRunnable(H5PayTask task, H5PayResultModel payResult) {
    this.task = task;
    this.payResult = payResult;
  }

  @Override
  public void run() {
    // The URL is not checked here because H5PayTask posts this only when it is non-empty.
    task.webView.loadUrl(payResult.getReturnUrl());
  }
}
