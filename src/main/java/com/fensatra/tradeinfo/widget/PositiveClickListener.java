/*
 * Forwards a confirm-button click to the builder's positiveListener with the built dialog and
 * BUTTON_POSITIVE; CustomDialog attaches it only when that listener is non-null.
 */
package com.fensatra.tradeinfo.widget;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final CustomDialog.CustomDialogBuilder builder;
    final CustomDialog dialog;

    PositiveClickListener(CustomDialog.CustomDialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
