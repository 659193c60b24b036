/*
 * Puts the list screen's pull-to-refresh view into its refreshing state.
 */
package com.fensatra.tradeinfo.activities;

class ShowProgressRunnable implements Runnable {
    final BidAssistantListActivity activity;

    ShowProgressRunnable(BidAssistantListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both arguments are passed as true to the refreshing call.
        this.activity.listView.setRefreshing(true, true);
    }

}
