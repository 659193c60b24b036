/*
 * Toggles the collection state of the shown announcement on click.
 */
package com.fensatra.tradeinfo.activities;

import android.view.View;

class AnnoCollectClickListener implements View.OnClickListener {
  final AnnoDetailActivity activity;

  AnnoCollectClickListener(AnnoDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // The current collection id is passed as it is, and updateCollection decides whether to add or
    // remove.
    activity.updateCollection(activity.annoDetail.getCollectionid());
  }
}
