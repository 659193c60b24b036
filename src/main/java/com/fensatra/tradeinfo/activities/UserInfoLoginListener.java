/*
 * Completes login once the user info arrives. It saves the login state for the account and tells
 * RegistActivity that login succeeded, using the login name the server returned.
 */
package com.fensatra.tradeinfo.activities;

import com.fensatra.tradeinfo.listeners.UserCallback;
import com.fensatra.tradeinfo.model.UserResponseEntity;
import com.fensatra.tradeinfo.api.UserApi;
import com.fensatra.tradeinfo.util.ToastUtils;

class UserInfoLoginListener implements UserCallback {

    private final RegistActivity activity;

    UserInfoLoginListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserLoaded(String account, UserResponseEntity userEntity) {
        UserApi.saveLoginState(account, userEntity);
        activity.onLoginSuccess(userEntity.getResponseData().loginname);
    }

    @Override
    public void onError(String msg) {
        // The error path closes the progress indicator before showing the message.
        activity.dismissProgress();
        ToastUtils.showToast(activity.getApplicationContext(), msg);
    }
}
