/*
 * Handles results of a keyword search on the list screen, either showing the results or telling
 * the user nothing matched.
 */
package com.fensatra.tradeinfo.activities;

import com.fensatra.tradeinfo.listeners.AnnoListCallback;
import com.fensatra.tradeinfo.model.Anno;

import java.util.List;

class SearchResultCallback implements AnnoListCallback {
    final BidAssistantListActivity activity;

    SearchResultCallback(BidAssistantListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<Anno> data, String requestType) {
        // Search results always replace the list; requestType is not consulted here.
        if (data != null && data.size() > 0) {
            this.activity.page++;
            this.activity.adapter.setAnnos(data);
        } else {
            // The alert passes false, so dismissing it keeps the activity open.
            this.activity.showAlert("没有查询到相关的信息，请输入正确的交易编号", false);
        }
        // The redraw is requested whether or not results arrived.
        this.activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onLoadFailed() {
        this.activity.handler.sendEmptyMessage(0);
    }

}
