/*
 * When run, dismisses the progress indicator of the activity that its owning SaveResponseCallback
 * refers to.
 */
package com.fensatra.tradeinfo.activities;

final class SaveFailureDismissRunnable implements Runnable {
    final SaveResponseCallback owner;

    SaveFailureDismissRunnable(SaveResponseCallback owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        this.owner.activity.dismissProgress();
    }
}
