/*
 * Receives the platform URL lookup for the sign screen and either continues to the certificate
 * query or reports that sign-up is unavailable.
 */
package com.fensatra.tradeinfo.activities;

import com.fensatra.tradeinfo.api.PlatformApi;

class SignCallback implements PlatformApi.PlatformUrlCallback {
    final BidAssistantSignActivity activity;

    SignCallback(BidAssistantSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(String url) {
        // The loaded URL is stored as platformCode before queryCertificate runs, so that step can
        // read it.
        this.activity.platformCode = url;
        this.activity.queryCertificate();
    }

    @Override
    public void onError() {
        // The progress is dismissed first, then the alert is posted to the UI thread.
        this.activity.dismissProgress();
        this.activity.runOnUiThread(new ShowUnavailableRunnable(this));
    }
}
