/*
 * Cancels the dialog held in the static CompanyConfirmDialog.current, which showConfirm sets to
 * the most recently shown confirm dialog.
 */
package com.fensatra.tradeinfo.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final CompanyConfirmDialog.ConfirmDialogBuilder builder;

    CancelClickListener(CompanyConfirmDialog.ConfirmDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        CompanyConfirmDialog.current.cancel();
    }
}
