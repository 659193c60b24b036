/*
 * Forwards a cancel-button click to the builder's negativeListener with the built dialog and
 * BUTTON_NEGATIVE; CustomDialog attaches it only when that listener is non-null.
 */
package com.fensatra.tradeinfo.widget;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final CustomDialog.CustomDialogBuilder builder;
    final CustomDialog dialog;

    NegativeClickListener(CustomDialog.CustomDialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
