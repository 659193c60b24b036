/*
 * Gallery option of the picture-source dialog: it closes the dialog and opens the image picker.
 */
package com.fensatra.tradeinfo.activities;

import android.app.AlertDialog;
import android.view.View;

class PersonGalleryDialogListener implements View.OnClickListener {
  final PersonMessageActivity activity;
  final AlertDialog dialog;

  PersonGalleryDialogListener(PersonMessageActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // The dialog is closed before the picker starts, so it does not reappear on return.
    dialog.cancel();
    activity.pickImageFromGallery();
  }
}
