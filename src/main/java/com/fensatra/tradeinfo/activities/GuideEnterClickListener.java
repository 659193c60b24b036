/*
 * Leaves the guide and opens MainActivity when the guide's enter button is clicked.
 */
package com.fensatra.tradeinfo.activities;

import android.content.Intent;
import android.view.View;

class GuideEnterClickListener implements View.OnClickListener {
  final GuideActivity.GuidePagerAdapter pagerAdapter;

  GuideEnterClickListener(GuideActivity.GuidePagerAdapter pagerAdapter) {
    this.pagerAdapter = pagerAdapter;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(pagerAdapter.activity, MainActivity.class);
    pagerAdapter.activity.startActivity(intent);
    // Finishing the guide activity removes it from the back stack, so Back from MainActivity does
    // not return to it.
    pagerAdapter.activity.finish();
  }
}
