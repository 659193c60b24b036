/*
 * Camera option of the picture-source dialog: it closes the dialog and starts image capture.
 */
package com.fensatra.tradeinfo.activities;

import android.app.AlertDialog;
import android.view.View;

class PersonCameraDialogListener implements View.OnClickListener {
  final PersonMessageActivity activity;
  final AlertDialog dialog;

  PersonCameraDialogListener(PersonMessageActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // The dialog is closed first, so it is not left on screen behind the camera.
    dialog.cancel();
    activity.captureImage();
  }
}
