package com.fensatra.tradeinfo.activities;

import com.fensatra.tradeinfo.listeners.BoolIntCallback;

/**
 * Updates the unread badge (hidden at 0) while the activity is started.
 */
class UnreadBadgeCallback implements BoolIntCallback {
  final MainActivity activity;

  UnreadBadgeCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(boolean success, int count) {
    if (success && activity.started) {
      MainActivity.updateUnreadBadge(activity, count);
    }
  }
}
