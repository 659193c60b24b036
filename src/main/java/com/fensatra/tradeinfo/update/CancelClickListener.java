/*
 * Handles the update dialog's cancel button: it closes the dialog, and for a forced update it
 * finishes the hosting activity and exits the app.
 */
package com.fensatra.tradeinfo.update;

import android.app.Activity;
import android.view.View;

import com.fensatra.tradeinfo.util.ApkInstaller;

class CancelClickListener implements View.OnClickListener {
    final UpdateDialog.UpdateDialogBuilder builder;
    final UpdateDialog dialog;

    CancelClickListener(UpdateDialog.UpdateDialogBuilder builder, UpdateDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        if (builder.info.isForceUpdate()) {
            // The builder's context is assumed to be an Activity; any other Context throws
            // ClassCastException here.
            Activity activity = (Activity) builder.context;
            activity.finish();
            ApkInstaller.exitApp();
        }
    }
}
