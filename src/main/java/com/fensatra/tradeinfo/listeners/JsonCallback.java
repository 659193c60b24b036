/*
 * Delivers a parsed JSON reply, or reports that the request failed.
 */
package com.fensatra.tradeinfo.listeners;

import org.json.JSONObject;

public interface JsonCallback {
    void onFailed();

    void onJsonLoaded(JSONObject json);
}
