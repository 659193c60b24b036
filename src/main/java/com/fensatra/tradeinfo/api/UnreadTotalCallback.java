/*
 * Adds the two unread counters of a JSON reply into one number for a BoolIntCallback, and a
 * missing counter counts as 0. For example, tCount 2 with no nCount gives true, 2, while a failure
 * gives false, 0.
 */
package com.fensatra.tradeinfo.api;

import com.fensatra.tradeinfo.listeners.BoolIntCallback;
import com.fensatra.tradeinfo.listeners.JsonCallback;

import org.json.JSONObject;

/**
 * The unread counters (tCount trade messages, nCount notifications) as one total.
 */
final class UnreadTotalCallback implements JsonCallback {
    final BoolIntCallback listener;

    UnreadTotalCallback(BoolIntCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onJsonLoaded(JSONObject jsonObject) {
        listener.onResult(true, jsonObject.optInt("tCount") + jsonObject.optInt("nCount"));
    }

    @Override
    public void onFailed() {
        listener.onResult(false, 0);
    }
}
