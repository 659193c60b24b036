/*
 * Closes the base activity's current alert when its negative button is pressed.
 */
package com.fensatra.tradeinfo.activities;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    CancelClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancels the activity's alertDialog field rather than the dialog argument, so it acts on
        // whichever alert that field holds at click time.
        this.activity.alertDialog.cancel();
    }

}
