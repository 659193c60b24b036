package com.fensatra.tradeinfo.activities;

final class DelayedReload implements Runnable {
    final SaveResponseCallback owner;

    DelayedReload(SaveResponseCallback aOwner) {
        this.owner = aOwner;
    }
    @Override
    public void run() {
        this.owner.activity.dismissProgress();
    }
}
