/*
 * Finishes a login request started from RegistActivity. The response JSON goes to
 * UserApi.saveAuthority, the progress indicator is dismissed, and on success the user info for the
 * account is loaded next.
 */
package com.fensatra.tradeinfo.activities;

import com.fensatra.tradeinfo.listeners.StringResultCallback;
import com.fensatra.tradeinfo.api.UserApi;
import com.fensatra.tradeinfo.util.ToastUtils;

 class LoginCallback implements StringResultCallback {

    private final RegistActivity activity;
    private final String account;

    LoginCallback(RegistActivity activity, String username) {
        this.activity = activity;
        account = username;
    }
    @Override
    public void onSuccess(String respJson) {
        // The boolean from saveAuthority alone decides between loading user info and showing the
        // retry toast.
        boolean success = UserApi.saveAuthority(respJson);

        activity.dismissProgress();
        if(success) {
            ToastUtils.showToast(activity.getApplicationContext(), "登录成功");
            activity.loadUserInfo(account);
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), "登录失败，请重试或联系管理员");
        }
    }

    @Override
    public void onFailure(String msg) {
        activity.dismissProgress();
        ToastUtils.showToast(activity.getApplicationContext(), msg);
    }
}
