/*
 * Handles the update dialog's confirm button: it closes the dialog, then installs the cached APK
 * or starts its download, using the builder's context, info and flag.
 */
package com.fensatra.tradeinfo.update;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final UpdateDialog.UpdateDialogBuilder builder;
    final UpdateDialog dialog;

    ConfirmClickListener(UpdateDialog.UpdateDialogBuilder builder, UpdateDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        UpdateDialog.UpdateDialogBuilder.startDownloadOrInstall(builder.context, builder.info, builder.byUser);
    }
}
