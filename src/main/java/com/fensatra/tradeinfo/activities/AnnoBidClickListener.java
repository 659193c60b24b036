/*
 * Opens the bid-selection screen for the announcement shown in AnnoDetailActivity, but only after
 * that activity's permission check passes.
 */
package com.fensatra.tradeinfo.activities;

import android.content.Intent;
import android.view.View;

class AnnoBidClickListener implements View.OnClickListener {
  final AnnoDetailActivity activity;

  AnnoBidClickListener(AnnoDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // When checkPermission returns false nothing starts here, and any prompt is left to that
    // method.
    if (activity.checkPermission()) {
      Intent intent = new Intent(activity, BidSelectedActivity.class);
      // The announcement id travels under the "annoid" extra, so BidSelectedActivity must read
      // that key.
      intent.putExtra("annoid", activity.annoDetail.getTradannoid());
      activity.startActivity(intent);
    }
  }
}
