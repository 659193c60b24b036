/*
 * Dialog button handler that closes the H5 payment activity.
 */
package com.fensatra.tradeinfo.activities;

import android.content.DialogInterface;

class H5PayExitListener implements DialogInterface.OnClickListener {
  final H5PayDemoActivity activity;

  H5PayExitListener(H5PayDemoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The button index is ignored, so any button wired to this listener finishes the activity.
    activity.finish();
  }
}
