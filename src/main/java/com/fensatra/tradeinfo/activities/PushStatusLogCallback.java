/*
 * Receives the result of a push-status update. Success reads responseMsg without acting on it;
 * failure is only logged under the "cid" tag.
 */
package com.fensatra.tradeinfo.activities;

import android.util.Log;

import com.fensatra.tradeinfo.listeners.JsonCallback;

import org.json.JSONObject;

 final class PushStatusLogCallback implements JsonCallback {

    @Override
    public void onJsonLoaded(JSONObject jsonObject) {
        String responseMsg = jsonObject.optString("responseMsg");
    }

    @Override
    public void onFailed() {
        Log.v("cid", "更新推送消息状态失败!");
    }
}
