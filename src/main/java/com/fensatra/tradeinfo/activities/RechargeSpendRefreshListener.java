package com.fensatra.tradeinfo.activities;

import android.widget.ListView;

import com.fensatra.tradeinfo.library.PullToRefreshView;
import com.fensatra.tradeinfo.util.TimeUtils;

/**
 * Pull to refresh for the recharge and spend list: pulling up past the end loads the next page.
 */
class RechargeSpendRefreshListener implements PullToRefreshView.OnRefreshListener<ListView> {
  final RechageSpendListActivity activity;
  String lastTime;
  RechargeSpendRefreshListener(RechageSpendListActivity activity) {
    this.activity = activity;
    // The time is fixed once at construction and reused for every refresh.
    this.lastTime = TimeUtils.now();
  }

  @Override
  public void onRefresh(PullToRefreshView<ListView> refreshView) {
    if (activity.refreshList.isFooterShown()) {
      activity.loadMore("1", lastTime);
    }
  }
}
