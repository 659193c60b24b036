/*
 * Completes the registration request from RegistActivity. Both paths dismiss the progress
 * indicator first. The body is then parsed into Response, and status "0" passes the phone and
 * password to onRegistSuccess. Other statuses show the server's own responseMsg; an unparseable
 * body, a missing status or a transport failure shows a generic failure toast.
 */
package com.fensatra.tradeinfo.activities;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fensatra.tradeinfo.model.Response;
import com.fensatra.tradeinfo.util.ToastUtils;

 class RegisterCallback extends RequestCallBack<String> {

    private final RegistActivity activity;
    private final String phone;
    private final String password;

    RegisterCallback(RegistActivity activity, String phone, String password) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        activity.dismissProgress();
        String body = result.result;

        Response response;
        // Malformed JSON is caught and treated like a null parse, so it reaches the generic
        // failure branch instead of throwing out of the callback.
        try {
            response = new Gson().fromJson(body, Response.class);
        } catch (JsonSyntaxException e) {
            response = null;
        }

        if(response == null || response.responseStatus == null) {
            ToastUtils.showToast(activity.getApplicationContext(), "注册失败");
        } else if(response.responseStatus.equals("0")) {
            activity.onRegistSuccess(phone, password);
        } else {
            Toast.makeText(activity.getApplicationContext(), response.responseMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.dismissProgress();
        ToastUtils.showToast(activity.getApplicationContext(), "注册失败");
    }
}
