/*
 * Shows the unavailable-platform alert, and confirming it finishes the sign activity.
 */
package com.fensatra.tradeinfo.activities;

class ShowUnavailableRunnable implements Runnable {
    final SignCallback owner;

    ShowUnavailableRunnable(SignCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.showAlert("该平台暂时不能报名", true);
    }
}
