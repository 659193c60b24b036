/*
 * Forwards a successful JSON reply unchanged to an optional JsonCallback. On failure it calls
 * onFailed when a callback exists and then posts a FAIL event on the default EventBus in every
 * case.
 */
package com.fensatra.tradeinfo.api;

import de.greenrobot.event.EventBus;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.fensatra.tradeinfo.listeners.JsonCallback;
import com.fensatra.tradeinfo.util.AppEvents;

import org.json.JSONObject;

final class TenderProjectHandler extends JsonHttpResponseHandler {

    final JsonCallback callback;

    TenderProjectHandler(JsonCallback callback) {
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
        EventBus.getDefault().post(AppEvents.ProjectTypeResult.FAIL);
    }
}
