/*
 * Opens the detail screen for a tapped announcement by passing its id as the "annoid" extra.
 */
package com.fensatra.tradeinfo.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fensatra.tradeinfo.model.Anno;

class AnnoItemClickListener implements AdapterView.OnItemClickListener {
    final BidAssistantListActivity activity;

    AnnoItemClickListener(BidAssistantListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is shifted down by one before the adapter lookup, so list row 1 maps to
        // adapter item 0.
        Anno mAnno = (Anno) activity.adapter.getItem(position - 1);
        Intent mIntent = new Intent(activity, AnnoDetailActivity.class);
        mIntent.putExtra("annoid", mAnno.getTradannoid());
        activity.startActivity(mIntent);
    }
}
