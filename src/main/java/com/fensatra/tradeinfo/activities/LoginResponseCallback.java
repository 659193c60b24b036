/*
 * Finishes a login request. onSuccess stores the returned authority through UserApi and completes
 * the login only if storing worked, while onFailure shows the error text. Both paths dismiss the
 * progress dialog first.
 */
package com.fensatra.tradeinfo.activities;

import com.fensatra.tradeinfo.api.UserApi;
import com.fensatra.tradeinfo.listeners.StringResultCallback;
import com.fensatra.tradeinfo.util.ToastUtils;

class LoginResponseCallback implements StringResultCallback {
  final LoginActivity activity;
  final String loginName;

  LoginResponseCallback(LoginActivity activity, String loginName) {
    this.activity = activity;
    this.loginName = loginName;
  }

  @Override
  public void onSuccess(String authority) {
    // Success depends on saveAuthority's boolean result and not on the request alone.
    boolean saved = UserApi.saveAuthority(authority);
    activity.dismissProgress();

    if (saved) {
      ToastUtils.showToast( activity.getApplicationContext(), "登录成功");
      // loginName is the name given at construction and is handed on to finishLogin.
      LoginActivity.finishLogin(activity, loginName);
    } else {
      ToastUtils.showToast( activity.getApplicationContext(), "登录失败，请重试或联系管理员");
    }
  }

  @Override
  public void onFailure(String error) {
    activity.dismissProgress();
    // The error string is shown as it is, so its wording comes from the caller of onFailure.
    ToastUtils.showToast( activity.getApplicationContext(), error);
  }
}
