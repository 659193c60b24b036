/*
 * Passes the authority reply on as its raw JSON text, which saveAuthority can parse. Any transport
 * failure becomes a fixed message asking the user to log in again.
 */
package com.fensatra.tradeinfo.api;

import com.fensatra.tradeinfo.listeners.StringResultCallback;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

final class AuthorityResultHandler extends JsonHttpResponseHandler {

    final StringResultCallback callback;

    AuthorityResultHandler(StringResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        callback.onSuccess(response.toString());
    }

    @Override
    public void onFailure(Throwable throwable, JSONObject errorResponse) {
        super.onFailure(throwable, errorResponse);
        callback.onFailure("权限获取失败，请登录重试");
    }
}
