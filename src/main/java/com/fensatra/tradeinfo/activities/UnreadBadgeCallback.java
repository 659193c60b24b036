package com.fensatra.tradeinfo.activities;

import com.fensatra.tradeinfo.listeners.BoolIntCallback;

/**
 * Updates the unread badge only for a positive count and while the activity is started.
 */
class UnreadBadgeCallback implements BoolIntCallback {
  final MainActivity activity;

  UnreadBadgeCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(boolean success, int count) {
    if (success && count > 0 && activity.started) {
      MainActivity.updateUnreadBadge(activity, count);
    }
  }
}
