package com.fensatra.tradeinfo.activities;

import org.json.JSONObject;

import com.fensatra.tradeinfo.listeners.JsonCallback;
import com.fensatra.tradeinfo.util.ToastUtils;

/**
 * Every JSON reply is toasted and followed by a delayed reload, whatever its status.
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
        this.activity.runOnUiThread(new DelayedReload(this));
    }

    @Override
    public void onFailed() {
        ToastUtils.showToast(this.activity.getApplicationContext(), "出现异常，保存失败!");
        // Failure uses DelayedRefresh rather than the DelayedReload used on success.
        this.activity.runOnUiThread(new DelayedRefresh(this));
    }

}
