/*
 * JsonCallback for a client id update, whose failure path writes a verbose log message under the
 * tag cid.
 */
package com.fensatra.tradeinfo.api;

import android.util.Log;

import com.fensatra.tradeinfo.listeners.JsonCallback;

import org.json.JSONObject;

final class ClientIdUserCallback implements JsonCallback {
    @Override
    public void onJsonLoaded(JSONObject jsonObject) {
        jsonObject.optString("responseMsg");
    }

    @Override
    public void onFailed() {
        Log.v("cid", "更新clientid到用户表出现异常，更新失败!");
    }
}
