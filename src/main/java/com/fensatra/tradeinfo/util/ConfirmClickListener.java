/*
 * Positive button of DialogUtils.showConfirm. It closes the shared dialog first, then opens
 * SelectProductActivity only when selectProduct was set; otherwise the click just closes the
 * dialog.
 */
package com.fensatra.tradeinfo.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.fensatra.tradeinfo.activities.SelectProductActivity;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final boolean selectProduct;
    final Activity activity;

    ConfirmClickListener(boolean selectProduct, Activity activity) {
        this.selectProduct = selectProduct;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DialogUtils.dialog.cancel();
        if (selectProduct) {
            Intent it = new Intent(activity, SelectProductActivity.class);
            activity.startActivity(it);
        }
    }
}
