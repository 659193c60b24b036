/*
 * Main-thread handler for CollectionListActivity that switches between the list and the empty
 * view. Message 0 shows the list and binds the activity's annos to the adapter; message 1 shows
 * only the empty view.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CollectionHandler extends Handler
{

    final CollectionListActivity activity;

    CollectionHandler(CollectionListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            case 0:
                activity.emptyView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
                // Reads annos from the activity, so that field must be set before message 0 is
                // sent.
                activity.adapter.setData(activity.annos);
                activity.adapter.notifyDataSetChanged();
                break;

            case 1:
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
                break;
        }
    }
}
