/*
 * Cancel button of the login prompt; it cancels whatever dialog DialogUtils currently holds.
 */
package com.fensatra.tradeinfo.util;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DialogUtils.dialog.cancel();
    }
}
