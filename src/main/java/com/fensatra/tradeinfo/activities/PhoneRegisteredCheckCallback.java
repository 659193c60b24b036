/*
 * Handles the server's answer on whether the entered phone is already registered. It sets
 * RegistActivity's phoneRegistered flag and enables or disables the send-code button to match.
 */
package com.fensatra.tradeinfo.activities;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.model.Response;
import com.fensatra.tradeinfo.util.ToastUtils;

 class PhoneRegisteredCheckCallback extends RequestCallBack<String> {

    private final RegistActivity activity;

    PhoneRegisteredCheckCallback(RegistActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(ResponseInfo<String> result) {
        String body = result.result;

        Response response = new Gson().fromJson(body, Response.class);

        // Status "1" means not yet registered. Any other status, including "0", marks the number
        // registered and blocks sending a code. Putting the constant first keeps a null status
        // from throwing here.
        if("1".equals(response.responseStatus)) {
            activity.phoneRegistered = false;
            activity.sendCodeButton.setEnabled(true);
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), "该账号已注册");
            activity.phoneRegistered = true;
            activity.sendCodeButton.setEnabled(false);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.showToast(activity.getApplicationContext(), "校验手机号是否注册失败");
    }
}
