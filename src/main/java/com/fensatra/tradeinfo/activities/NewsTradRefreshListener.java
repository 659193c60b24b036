/*
 * Decides on each pull whether to reload trades from now or fetch the next page. The paging cursor
 * is kept in activity.cursorTime.
 */
package com.fensatra.tradeinfo.activities;

import android.text.TextUtils;
import android.widget.ListView;

import com.fensatra.tradeinfo.library.PullToRefreshView;
import com.fensatra.tradeinfo.util.TimeUtils;

/**
 * Pull to refresh for trades. Code "1" reloads from now; "2" loads the next page using cursorTime
 * as the cursor.
 */
class NewsTradRefreshListener implements PullToRefreshView.OnRefreshListener<ListView> {
  final NewsTradListActivity activity;
  NewsTradRefreshListener(NewsTradListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh(PullToRefreshView<ListView> refreshView) {
    String timeNow = TimeUtils.now();
    // The cursor is filled in on first use.
    if (TextUtils.isEmpty(activity.cursorTime)) {
      activity.cursorTime = TimeUtils.now();
    }

    // A shown footer while page is 1 still reloads, because no later page has been loaded yet.
    if (activity.listView.isFooterShown()) {
      if (activity.page == 1) {
        activity.loadTrades("1", timeNow);
      } else {
        activity.loadTrades("2", activity.cursorTime);
        // The cursor moves to now after the request is made, so the following page uses this
        // request's time.
        activity.cursorTime = TimeUtils.now();
      }
    } else {
      activity.loadTrades("1", timeNow);
    }
  }
}
