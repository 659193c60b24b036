package com.fensatra.tradeinfo.activities;

import org.json.JSONObject;

import com.fensatra.tradeinfo.listeners.JsonCallback;
import com.fensatra.tradeinfo.util.ToastUtils;

/**
 * Every JSON reply is toasted and the progress dismissed, whatever its status.
 */
class SaveResponseCallback implements JsonCallback {
    final BidAssistantSignActivity activity;

    SaveResponseCallback(BidAssistantSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonLoaded(JSONObject json) {
        // status is read but does not change which path runs.
        String status = json.optString("status");
        String message = json.optString("message");
        ToastUtils.showToast(this.activity.getApplicationContext(), message);
        this.activity.runOnUiThread(new SaveReplyDismissRunnable(this));
    }

    @Override
    public void onFailed() {
        ToastUtils.showToast(this.activity.getApplicationContext(), "出现异常，保存失败!");
        // Failure uses SaveFailureDismissRunnable rather than the SaveReplyDismissRunnable of a reply.
        this.activity.runOnUiThread(new SaveFailureDismissRunnable(this));
    }

}
