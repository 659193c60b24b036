/*
 * Chooses between a fresh reload and a next-page load of notifications when the list is pulled,
 * keeping the paging cursor in activity.cursorTime.
 */
package com.fensatra.tradeinfo.activities;

import android.text.TextUtils;
import android.widget.ListView;

import com.fensatra.tradeinfo.library.PullToRefreshView;
import com.fensatra.tradeinfo.util.TimeUtils;

class NewsNotifyRefreshListener implements PullToRefreshView.OnRefreshListener<ListView> {
  final NewsNotificationListActivity activity;

  NewsNotifyRefreshListener(NewsNotificationListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh(PullToRefreshView<ListView> refreshView) {
    String timeNow = TimeUtils.now();
    // The paging cursor is filled in on first use.
    if (TextUtils.isEmpty(activity.cursorTime)) {
      activity.cursorTime = TimeUtils.now();
    }

    // A shown footer means the user pulled up from the end. While page is still 1, the first page
    // is reloaded from now.
    if (activity.listView.isFooterShown()) {
      if (activity.page == 1) {
        activity.loadNotifications("1", timeNow);
      } else {
        // The next page is asked for from the old cursor, and then the cursor moves to now for the
        // following request.
        activity.loadNotifications("2", activity.cursorTime);
        activity.cursorTime = TimeUtils.now();
      }
    } else {
      // Pulling down from the top always reloads from the current time with code "1".
      activity.loadNotifications("1", timeNow);
    }
  }
}
