/*
 * Turns the JSON reply of the announcement detail request into an AnnoDetail for an
 * AnnoDetailCallback. Each of the two callbacks ends in one onDetailLoaded call. On success that
 * call carries the parsed detail. It carries null when the server reports an error, when the reply
 * has no "annodetail" object, or when the request fails. A null listener is allowed and simply
 * gets no call.
 */
package com.fensatra.tradeinfo.api;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.fensatra.tradeinfo.listeners.AnnoDetailCallback;
import com.fensatra.tradeinfo.model.AnnoDetail;

import org.json.JSONObject;

final class AnnoDetailResponseHandler extends JsonHttpResponseHandler {
    final AnnoDetailCallback listener;

    AnnoDetailResponseHandler(AnnoDetailCallback listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        // A reply without "resCode" reads as "-1", so it takes the error path like any code other
        // than "0".
        String resStatus = response.optString("resCode", "-1");
        AnnoDetail detail = null;
        if (!"0".equals(resStatus)) { // 请求出错
            if (listener != null) {
                listener.onDetailLoaded(detail);
            }
            return;
        }
        if ("0".equals(resStatus)) { // 请求正常
            Log.v("lisa", "request anno detail success.." + response.toString());
            JSONObject annoDetailJson = response.optJSONObject("annodetail");
            if (annoDetailJson != null) {
                detail = new Gson().fromJson(annoDetailJson.toString(),
                        new AnnoDetailTypeToken(this).getType());
            }
            if (listener != null) {
                listener.onDetailLoaded(detail);
            }
        }
    }

    @Override
    public void onFailure(Throwable e, JSONObject errorResponse) {
        super.onFailure(e, errorResponse);
        if (listener != null) {
            listener.onDetailLoaded(null);
        }
    }

}
