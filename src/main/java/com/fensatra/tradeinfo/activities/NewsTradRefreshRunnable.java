/*
 * Ends the trade list's pull-to-refresh animation when run on the UI thread.
 */
package com.fensatra.tradeinfo.activities;

class NewsTradRefreshRunnable implements Runnable {
  final NewsTradListActivity activity;

  NewsTradRefreshRunnable(NewsTradListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.listView.onRefreshComplete();
  }
}
