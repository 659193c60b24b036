/*
 * Stops the notification list's refresh animation; it touches views, so it runs on the UI thread.
 */
package com.fensatra.tradeinfo.activities;

class NewsNotifyRefreshRunnable implements Runnable {
  final NewsNotificationListActivity activity;

  NewsNotifyRefreshRunnable(NewsNotificationListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.listView.onRefreshComplete();
  }
}
