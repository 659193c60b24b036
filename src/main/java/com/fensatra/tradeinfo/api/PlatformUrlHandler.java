/*
 * Extracts a platform url from a reply. Status "1" passes the text of responseData to onLoaded,
 * while any other or missing status, or a transport failure, calls onError. A null callback is
 * skipped.
 */
package com.fensatra.tradeinfo.api;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

final class PlatformUrlHandler extends JsonHttpResponseHandler {

    final PlatformApi.PlatformUrlCallback callback;

    PlatformUrlHandler(PlatformApi.PlatformUrlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        String responseStatus = response.optString("responseStatus", "-1");
        if ("1".equals(responseStatus)) {
            // optString gives "" when responseData is missing, so onLoaded can receive an empty
            // url.
            String url = response.optString("responseData");

            if (callback != null) {
                callback.onLoaded(url);
            }
        } else {
            if (callback != null) {
                callback.onError();
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable, JSONObject errorResponse) {
        super.onFailure(throwable, errorResponse);
        if (callback != null) {
            callback.onError();
        }
    }
}
