/*
 * Runs on the thread that builds it and applies list updates that the load callbacks request with
 * message 0.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler{
    final BidAssistantListActivity activity;

    RefreshHandler(BidAssistantListActivity activity){
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 0 is the only code handled; any other value is ignored.
        switch (msg.what){
            case 0:
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
                break;
        }
    }
}
