/*
 * Turns a login reply into a UserCallback call. A parsed reply with status "0" goes to
 * onUserLoaded with the name that was sent, any other status passes the server's message to
 * onError, and a failed request sends a fixed network message.
 */
package com.fensatra.tradeinfo.api;

import com.fensatra.tradeinfo.listeners.UserCallback;
import com.fensatra.tradeinfo.model.UserResponseEntity;
import com.fensatra.tradeinfo.util.JsonUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

final class UserLoginHandler extends JsonHttpResponseHandler {

    final String userName;
    final UserCallback callback;

    UserLoginHandler(String userName, UserCallback callback) {
        this.userName = userName;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        UserResponseEntity user = JsonUtils.fromJson(response.toString(), UserResponseEntity.class);
        // Comparing from the literal makes a reply without responseStatus go to onError instead of
        // throwing.
        if ("0".equals(user.responseStatus)) {
            callback.onUserLoaded(userName, user);
        } else {
            callback.onError(user.responseMsg);
        }
    }

    @Override
    public void onFailure(Throwable throwable, JSONObject errorResponse) {
        super.onFailure(throwable, errorResponse);
        callback.onError("登录失败，请检查网络");
    }
}
