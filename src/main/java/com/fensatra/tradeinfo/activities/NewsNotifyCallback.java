/*
 * Takes in a page of notifications for NewsNotificationListActivity and always sends message 0 to
 * its handler, which updates the list and ends the refresh animation.
 */
package com.fensatra.tradeinfo.activities;

import com.fensatra.tradeinfo.model.Notification;
import com.fensatra.tradeinfo.listeners.NotificationCallback;

import java.util.List;

class NewsNotifyCallback implements NotificationCallback {
  final NewsNotificationListActivity activity;
  NewsNotifyCallback(NewsNotificationListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoaded(List<Notification> notifications, String resCode) {
    // A null or empty result leaves page and the adapter unchanged, so the same page is asked for
    // next time.
    if (notifications != null && notifications.size() > 0) {
      activity.page++;
      // Code "2" marks a next-page load, whose items are appended. Any other code replaces the
      // list.
      if (resCode.equals("2")) {
        activity.adapter.appendNotifications(notifications);
      } else {
        activity.adapter.setNotifications(notifications);
      }
    }
    // Sent on both the loaded and failed paths, so the refresh spinner always stops.
    activity.handler.sendEmptyMessage(0);
  }

  @Override
  public void onFailed() {
    activity.handler.sendEmptyMessage(0);
  }
}
