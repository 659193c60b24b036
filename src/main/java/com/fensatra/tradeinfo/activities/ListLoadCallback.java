/*
 * Receives announcement list pages for the list screen. On success it advances the page counter
 * and fills the adapter, and on either outcome it asks the screen's handler to redraw.
 */
package com.fensatra.tradeinfo.activities;

import com.fensatra.tradeinfo.listeners.AnnoListCallback;
import com.fensatra.tradeinfo.model.Anno;

import java.util.List;

class ListLoadCallback implements AnnoListCallback {
    final BidAssistantListActivity activity;

    ListLoadCallback(BidAssistantListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<Anno> data, String requestType) {
        this.activity.dismissProgress();
        // A null or empty result leaves the page counter and adapter untouched.
        if (data != null && data.size() > 0) {
            this.activity.page++;
            // Request type "2" appends a further page, and any other type replaces the whole list.
            if (requestType.equals("2")) {
                this.activity.adapter.appendAnnos(data);
            } else {
                this.activity.adapter.setAnnos(data);
            }
        }
        // Message 0 makes RefreshHandler refresh the list and end the pull animation. It is sent
        // on success and on failure.
        this.activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onLoadFailed() {
        this.activity.handler.sendEmptyMessage(0);
    }

}
