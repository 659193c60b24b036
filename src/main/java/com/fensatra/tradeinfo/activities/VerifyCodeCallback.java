/*
 * Handles the reply to a verification-code check. Status "0" opens ForgetChangeActivity with the
 * phone number, any other status shows an error, and a transport failure shows a communication
 * error.
 */
package com.fensatra.tradeinfo.activities;

import android.content.Intent;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fensatra.tradeinfo.model.Response;
import com.fensatra.tradeinfo.util.ToastUtils;

class VerifyCodeCallback extends RequestCallBack<String> {

  final ForgetPasswordActivity activity;
  /**
   * The number given at construction, forwarded to the change screen.
   */
  final String mobile;

  VerifyCodeCallback(ForgetPasswordActivity activity, String mobile) {
    this.activity = activity;
    this.mobile = mobile;
  }

  @Override
  public void onSuccess(ResponseInfo<String> resp) {
    Response response = new Gson().fromJson(resp.result, Response.class);
    String status = response.responseStatus;
    if (status.equals("0")) {
      Intent intent = new Intent(activity, ForgetChangeActivity.class);
      // ForgetChangeActivity gets the number under "mobile", and this activity is not finished.
      intent.putExtra("mobile", mobile);
      activity.startActivity(intent);
    } else {
      // Every status other than "0" is treated as a wrong code.
      ToastUtils.showToast( activity.getApplicationContext(), "验证码输入错误");
    }
  }

  @Override
  public void onFailure(HttpException error, String msg) {
    ToastUtils.showToast( activity.getApplicationContext(), "与服务器通讯失败，请稍后再试~");
  }
}
