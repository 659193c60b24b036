/*
 * Refreshes SubscribeActivity's top bar when loading starts (progress under 20) and when it
 * reaches 100, skipping the progress updates in between.
 */
package com.fensatra.tradeinfo.activities;

import com.fensatra.tradeinfo.widget.ProgressWebView;

 class SubscribeProgressListener implements ProgressWebView.OnProgressChangedListener {

    private final SubscribeActivity activity;

    SubscribeProgressListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {
        if(progress == 100 || progress < 20)
            activity.refreshTopBar();
    }
}
