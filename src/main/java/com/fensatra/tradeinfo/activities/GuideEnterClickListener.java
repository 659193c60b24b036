package com.fensatra.tradeinfo.activities;

import android.content.Intent;
import android.view.View;

/**
 * Leaves the guide for the main screen.
 */
class GuideEnterClickListener implements View.OnClickListener {
  final GuideActivity.GuideEnterHost guideHost;

  GuideEnterClickListener(GuideActivity.GuideEnterHost guideHost) {
    this.guideHost = guideHost;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(guideHost.activity, MainActivity.class);
    guideHost.activity.startActivity(intent);
    // Finished so that Back does not return to the guide.
    guideHost.activity.finish();
  }
}
