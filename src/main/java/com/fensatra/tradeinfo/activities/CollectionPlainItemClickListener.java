/*
 * Opens AnnoDetailActivity for the tapped entry with its tradannoid as the "annoid" extra; unlike
 * CollectionItemClickListener, the list position is used as the adapter index unchanged, so
 * position 0 opens item 0.
 */
package com.fensatra.tradeinfo.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fensatra.tradeinfo.model.Anno;

class CollectionPlainItemClickListener implements AdapterView.OnItemClickListener
{

    final CollectionListActivity activity;

    CollectionPlainItemClickListener(CollectionListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Anno anno = (Anno)activity.adapter.getItem(position);
        Intent intent = new Intent(activity, AnnoDetailActivity.class);
        intent.putExtra("annoid", anno.getTradannoid());
        activity.startActivity(intent);
    }
}
