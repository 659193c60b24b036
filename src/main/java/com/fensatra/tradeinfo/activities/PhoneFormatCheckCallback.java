/*
 * Parses the reply to a phone-number check into the shared Response model. It shows a warning
 * toast when responseStatus is anything but "0". A transport failure shows a separate toast.
 * Nothing on RegistActivity changes, so this callback only informs the user.
 */
package com.fensatra.tradeinfo.activities;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.model.Response;
import com.fensatra.tradeinfo.util.ToastUtils;

 class PhoneFormatCheckCallback extends RequestCallBack<String>{

    private final RegistActivity activity;

    PhoneFormatCheckCallback(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        String body = result.result;

        Response response = new Gson().fromJson(body, Response.class);

        if(!response.responseStatus.equals("0")) {
            ToastUtils.showToast(activity.getApplicationContext(), "手机号码不正确，请填入正确的手机号！");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.showToast(activity.getApplicationContext(), "校验手机号是否注册失败");
    }
}
