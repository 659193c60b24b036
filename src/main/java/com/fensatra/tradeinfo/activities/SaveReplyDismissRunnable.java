/*
 * When run, hides the progress indicator on the activity reached through its owning
 * SaveResponseCallback.
 */
package com.fensatra.tradeinfo.activities;

final class SaveReplyDismissRunnable implements Runnable {
    final SaveResponseCallback owner;

    SaveReplyDismissRunnable(SaveResponseCallback owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        this.owner.activity.dismissProgress();
    }
}
