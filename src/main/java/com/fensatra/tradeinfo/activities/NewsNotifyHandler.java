/*
 * Applies a finished notification load on the thread whose looper this handler is bound to.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Handler;
import android.os.Message;

class NewsNotifyHandler extends Handler {
  final NewsNotificationListActivity activity;

  NewsNotifyHandler(NewsNotificationListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 0:
        // The adapter is notified before the refresh completes, so the new rows are in place when
        // the spinner hides.
        activity.adapter.notifyDataSetChanged();
        activity.listView.onRefreshComplete();
        break;
    }
  }
}
