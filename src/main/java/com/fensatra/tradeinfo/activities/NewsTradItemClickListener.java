/*
 * Opens AnnoDetailActivity for the trade announcement that was tapped.
 */
package com.fensatra.tradeinfo.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fensatra.tradeinfo.model.Anno;

class NewsTradItemClickListener implements AdapterView.OnItemClickListener {
  final NewsTradListActivity activity;
  NewsTradItemClickListener(NewsTradListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // One is taken from the list position before the adapter lookup, so tapped position 1 reads
    // adapter item 0.
    Anno anno = (Anno) activity.adapter.getItem(position - 1);
    Intent intent = new Intent(activity, AnnoDetailActivity.class);
    // The id goes under "annoid", the key AnnoDetailActivity is opened with.
    intent.putExtra("annoid", anno.getTradannoid());
    activity.startActivity(intent);
  }
}
