/*
 * Click handler that finishes CollectionListActivity, returning to whichever screen started it.
 */
package com.fensatra.tradeinfo.activities;

import android.view.View;

class CollectionBackClickListener implements View.OnClickListener
{
    final CollectionListActivity activity;

    CollectionBackClickListener(CollectionListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
