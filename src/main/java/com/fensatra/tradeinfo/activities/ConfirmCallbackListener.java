/*
 * Runs an optional callback and then closes the activity's current alert when its positive button
 * is pressed.
 */
package com.fensatra.tradeinfo.activities;

import android.content.DialogInterface;

import com.fensatra.tradeinfo.listeners.VoidCallback;

class ConfirmCallbackListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    final VoidCallback callback;

    ConfirmCallbackListener(BaseActivity activity, VoidCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null callback is allowed; the button then just closes the alert.
        if (this.callback != null) {
            this.callback.onDone();
        }
        this.activity.alertDialog.cancel();
    }
}
