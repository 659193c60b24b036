/*
 * Checks the server's answer about whether a phone number is registered, for the
 * forgotten-password flow. Gson parses the body into Response.
 */
package com.fensatra.tradeinfo.activities;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fensatra.tradeinfo.model.Response;
import com.fensatra.tradeinfo.util.ToastUtils;

class PhoneCheckCallback extends RequestCallBack<String> {

  final ForgetPasswordActivity activity;

  PhoneCheckCallback(ForgetPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(ResponseInfo<String> resp) {
    Response response = new Gson().fromJson(resp.result, Response.class);
    String status = response.responseStatus;
    // Only a status other than "0" gives feedback, and a success is silent.
    if (!status.equals("0")) {
      ToastUtils.showToast( activity.getApplicationContext(), "手机号码不正确，请填入正确的手机号！");
    }
  }

  @Override
  public void onFailure(HttpException error, String msg) {
    // Transport failures get their own message, apart from a rejected number.
    ToastUtils.showToast( activity.getApplicationContext(), "校验手机号是否注册失败");
  }
}
