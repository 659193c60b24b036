/*
 * Handles the authority post issued after a successful payment: the raw response body goes to
 * UserApi.saveAuthority, and a failed request shows an alert asking the user to log in again.
 */
package com.fensatra.tradeinfo.activities;

import com.fensatra.tradeinfo.api.UserApi;

final class PermissionResponse extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
    final PayResponse parent;

    PermissionResponse(PayResponse parent) {
        this.parent = parent;
    }
    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> response) {
        UserApi.saveAuthority(response.result);
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        this.parent.pay.activity.showAlert("权限获取失败，请登录重试", false);
    }
}
