/*
 * Handles the server reply to a sign-up request and, on success, moves the company update onto the
 * UI thread.
 */
package com.fensatra.tradeinfo.activities;

import org.json.JSONObject;

import com.fensatra.tradeinfo.listeners.JsonCallback;
import com.fensatra.tradeinfo.util.ToastUtils;

/**
 * Status "1" stores message as tenderNo and updates the UI. Otherwise the server's message is
 * toasted.
 */
class SignResponseCallback implements JsonCallback {
    final BidAssistantSignActivity activity;

    SignResponseCallback(BidAssistantSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonLoaded(JSONObject json) {
        String status = json.optString("status");
        if ("1".equals(status)) {
            this.activity.tenderNo = json.optString("message");
            this.activity.runOnUiThread(new UpdateCompanyRunnable(this));
            // The progress is closed only on status "1"; other statuses show the toast and leave
            // the progress open.
            this.activity.dismissProgress();
        } else {
            ToastUtils.showToast(this.activity.getApplicationContext(), json.optString("message"));
        }
    }

    @Override
    public void onFailed() {
        // A failed request only closes the progress, with no message to the user.
        this.activity.dismissProgress();
    }
}
