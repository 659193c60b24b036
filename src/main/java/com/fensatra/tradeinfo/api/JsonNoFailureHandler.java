/*
 * Passes a successful JSON reply unchanged to an optional JsonCallback and reports a transport
 * failure through onFailed. Unlike the sibling handlers it posts no EventBus event, so only the
 * callback learns of the failure.
 */
package com.fensatra.tradeinfo.api;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.fensatra.tradeinfo.listeners.JsonCallback;

import org.json.JSONObject;

final class JsonNoFailureHandler extends JsonHttpResponseHandler {

    final JsonCallback callback;

    JsonNoFailureHandler(JsonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);

        if (callback != null) {
            callback.onJsonLoaded(response);
        }
    }

    @Override
    public void onFailure(Throwable throwable, JSONObject errorResponse) {
        super.onFailure(throwable, errorResponse);
        if (callback != null) {
            callback.onFailed();
        }
    }
}
