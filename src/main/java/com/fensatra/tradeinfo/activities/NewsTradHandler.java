/*
 * Applies a finished trade-list load on this handler's looper thread.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Handler;
import android.os.Message;

class NewsTradHandler extends Handler {
  final NewsTradListActivity activity;
  NewsTradHandler(NewsTradListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 0:
        // Redraws the adapter, then ends the pull-to-refresh animation.
        activity.adapter.notifyDataSetChanged();
        activity.listView.onRefreshComplete();
        break;
    }
  }
}
