/*
 * Chooses which list request to send when the user pulls to refresh. The choice depends on whether
 * the footer is shown and on the current page.
 */
package com.fensatra.tradeinfo.activities;

import android.text.TextUtils;
import android.widget.ListView;

import com.fensatra.tradeinfo.library.PullToRefreshView;
import com.fensatra.tradeinfo.util.TimeUtils;

class PullRefreshListener implements PullToRefreshView.OnRefreshListener<ListView> {
    final BidAssistantListActivity activity;

    PullRefreshListener(BidAssistantListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshView<ListView> pullToRefreshView) {
        // Current time, used as the reference for requests that restart the list.
        String tempRefreshTime = TimeUtils.now();
        // The first refresh seeds refreshTime, so a later "2" request always has a time to send.
        if (TextUtils.isEmpty(this.activity.refreshTime)) {
            this.activity.refreshTime = TimeUtils.now();
        }
        // "1" reloads from the current time, "2" loads from the last refresh time
        if (this.activity.listView.isFooterShown()) {
            // For example, with the footer shown on page 3 this sends "2" with the stored
            // refreshTime and then moves refreshTime to now. On page 1 it sends "1" instead.
            if (this.activity.page == 1) {
                this.activity.loadList("1", tempRefreshTime);
            } else {
                this.activity.loadList("2", this.activity.refreshTime);
                this.activity.refreshTime = TimeUtils.now();
            }
        } else {
            this.activity.loadList("1", tempRefreshTime);
        }
    }
}
