/*
 * Dims RechageSpendListActivity's window to 0.6 alpha when run; SpendFilterDismissListener
 * restores it to 1.0.
 */
package com.fensatra.tradeinfo.activities;

class WindowDimTask implements Runnable {

    private final RechageSpendListActivity activity;

    WindowDimTask(RechageSpendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setWindowAlpha(0.6f);
    }
}
