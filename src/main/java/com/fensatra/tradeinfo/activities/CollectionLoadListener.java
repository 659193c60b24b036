/*
 * Receives the collection load result: it stores the list on the activity and posts message 1 to
 * the handler when the list is null or empty, otherwise message 0; a load failure shows an alert.
 */
package com.fensatra.tradeinfo.activities;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.listeners.AnnoCallback;
import com.fensatra.tradeinfo.model.Anno;

import java.util.List;

class CollectionLoadListener implements AnnoCallback
{
    final CollectionListActivity activity;

    CollectionLoadListener(CollectionListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<Anno> annos)
    {
        // Stored before posting so the handler reads this list when message 0 runs.
        activity.annos = annos;
        if (annos == null || annos.size() == 0)
        {
            activity.handler.sendEmptyMessage(1);
        }
        else
        {
            activity.handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onFailed()
    {
        activity.showAlert(activity.getString(R.string.collection_load_fail), true);
    }
}
