/*
 * Closes the alert passed in on click, first finishing the activity when it was built with
 * finishOnConfirm true.
 */
package com.fensatra.tradeinfo.activities;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    final boolean finishOnConfirm;

    FinishOnClickListener(BaseActivity activity, boolean finishOnConfirm) {
        this.activity = activity;
        this.finishOnConfirm = finishOnConfirm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.finishOnConfirm) {
            this.activity.finish();
        }
        dialog.cancel();
    }
}
