/*
 * Dialog button handler that cancels the dialog and then refreshes the user info in MainActivity.
 */
package com.fensatra.tradeinfo.activities;

import android.content.DialogInterface;

class MainDialogCancelListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  MainDialogCancelListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.cancel();
    // The refresh runs after cancel, so it happens whether or not any other action was taken.
    activity.refreshUserInfo();
  }
}
