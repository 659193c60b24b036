/*
 * Turns a deposit query reply into a Deposit for a DepositCallback. When status is "1", Gson
 * parses the first element of the message array. Any other status passes the message text to
 * onError with code 0. A transport failure calls onError with code 2. Both paths then write the
 * outcome to a verbose log under the tag depositlog.
 */
package com.fensatra.tradeinfo.api;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.fensatra.tradeinfo.listeners.DepositCallback;
import com.fensatra.tradeinfo.model.Deposit;

import org.json.JSONArray;
import org.json.JSONObject;

final class DepositInfoHandler extends JsonHttpResponseHandler {

    final DepositCallback callback;

    DepositInfoHandler(DepositCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);

        String responseStatus = response.optString("status");
        // optString yields "" when status is missing, so such a reply takes the error branch.
        if ("1".equals(responseStatus)) {
            JSONArray message = response.optJSONArray("message");
            // Stays null when message is not an array, is empty or starts with a non-object, and
            // onDepositLoaded then receives null.
            Deposit depositInfo = null;
            if (message != null && message.length() > 0) {
                JSONObject item = message.optJSONObject(0);
                if (item != null) {
                    Gson gson = new Gson();
                    depositInfo = gson.fromJson(item.toString(), new DepositInfoTypeToken(this).getType());
                }
            }
            // callback is used without a null check, so the constructor must be given a non-null
            // one.
            callback.onDepositLoaded(depositInfo);
        } else {
            // Here message is read as text; if it is an array, optString returns that array's JSON
            // text.
            String msg = response.optString("message");
            callback.onError(0, msg);
        }

        Log.v("depositlog", "deposit on success..." + response.toString());
    }

    @Override
    public void onFailure(Throwable throwable, JSONObject errorResponse) {
        super.onFailure(throwable, errorResponse);
        callback.onError(2, "查询失败，请稍后重试");
        Log.v("depositlog", "deposit on failure ....." + throwable.toString());
    }
}
