/*
 * Handles the result of loading the user after login. It saves the login state and completes the
 * login on success, or dismisses progress and shows the error otherwise.
 */
package com.fensatra.tradeinfo.activities;

import com.fensatra.tradeinfo.api.UserApi;
import com.fensatra.tradeinfo.listeners.UserCallback;
import com.fensatra.tradeinfo.model.UserResponseEntity;
import com.fensatra.tradeinfo.util.ToastUtils;

class LoginSuccessCallback implements UserCallback {
  final LoginActivity activity;

  LoginSuccessCallback(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onUserLoaded(String loginName, UserResponseEntity user) {
    // State is saved before completeLogin so the next screen can see it.
    UserApi.saveLoginState(loginName, user);
    // The login name comes from the response data, not from the loginName argument.
    LoginActivity.completeLogin(activity, user.getResponseData().loginname);
  }

  @Override
  public void onError(String error) {
    activity.dismissProgress();
    ToastUtils.showToast( activity.getApplicationContext(), error);
  }
}
