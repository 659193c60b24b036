/*
 * Decodes the Tranplatform list reply. When responseStatus is "1", Gson parses the responseData
 * array and the result goes to onLoaded; any other status, or a transport failure, calls onError.
 * The callback may be null, in which case the reply is dropped.
 */
package com.fensatra.tradeinfo.api;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.fensatra.tradeinfo.model.Tranplatform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class PlatformListHandler extends JsonHttpResponseHandler {

    final PlatformApi.PlatformListCallback callback;

    PlatformListHandler(PlatformApi.PlatformListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        // A missing status defaults to "-1" and so counts as an error. optString also turns a
        // numeric 1 into "1", so both forms succeed.
        String responseStatus = response.optString("responseStatus", "-1");
        if ("1".equals(responseStatus)) {
            JSONArray jsonArray = response.optJSONArray("responseData");
            // Starts as an empty list, so onLoaded receives an empty list rather than null when
            // responseData is absent.
            List<Tranplatform> platformList = new ArrayList<>();
            Gson gson = new Gson();
            if (jsonArray != null) {
                platformList = gson.fromJson(jsonArray.toString(), new PlatformListTypeToken(this).getType());
            }
            if (callback != null) {
                callback.onLoaded(platformList);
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
