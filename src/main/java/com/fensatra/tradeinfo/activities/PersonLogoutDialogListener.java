package com.fensatra.tradeinfo.activities;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the dialog, then opens the gallery image picker.
 */
class PersonLogoutDialogListener implements View.OnClickListener {
  final PersonMessageActivity activity;
  final AlertDialog dialog;

  PersonLogoutDialogListener(PersonMessageActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View arg0) {
    dialog.cancel();
    activity.pickImageFromGallery();
  }
}
