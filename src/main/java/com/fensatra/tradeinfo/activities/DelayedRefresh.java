package com.fensatra.tradeinfo.activities;

final class DelayedRefresh implements Runnable {
    final SaveResponseCallback owner;

    DelayedRefresh(SaveResponseCallback aOwner) {
        this.owner = aOwner;
    }
    @Override
    public void run() {
        this.owner.activity.dismissProgress();
    }
}
