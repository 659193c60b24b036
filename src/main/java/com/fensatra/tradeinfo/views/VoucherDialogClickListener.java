/*
 * Forwards a tap on the voucher apply button to the builder's confirm listener as a
 * positive-button click on the dialog; it does not dismiss the dialog itself.
 */
package com.fensatra.tradeinfo.views;

import android.content.DialogInterface;
import android.view.View;

class VoucherDialogClickListener implements View.OnClickListener {

    final VoucherDialog.VoucherDialogBuilder builder;
    final VoucherDialog dialog;

    VoucherDialogClickListener(VoucherDialog.VoucherDialogBuilder builder, VoucherDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The builder's listener is read at tap time, so a later setConfirmListener call on the
        // same builder changes which listener runs.
        builder.confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

}
