package com.fensatra.tradeinfo.activities;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.model.Response;
import com.fensatra.tradeinfo.util.ToastUtils;

/**
 * Handles the reply to a forgotten-password change. Gson parses the body into Response, and
 * responseStatus "0" sends the user to LoginActivity, any other status shows a failure toast, and
 * a transport error shows a communication-error toast.
 */
class ForgetPasswordChangeCallback extends RequestCallBack<String> {

  final ForgetChangeActivity activity;

  ForgetPasswordChangeCallback(ForgetChangeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(ResponseInfo<String> resp) {
    Response response = new Gson().fromJson(resp.result, Response.class);
    String status = response.responseStatus;
    // status comes straight from the parsed body, so a body without responseStatus leaves it null.
    if (status.equals("0")) {
      ToastUtils.showToast( activity.getApplicationContext(), "密码修改成功~");

      Intent intent = new Intent(activity, LoginActivity.class);
      // LoginActivity is started without finishing this activity, which stays on the back stack.
      activity.startActivity(intent);
    } else {
      ToastUtils.showToast( activity.getApplicationContext(), "修改失败");
    }
  }

  @Override
  public void onFailure(HttpException error,
      String msg) {
    ToastUtils.showToast( activity.getApplicationContext(), "与服务器通讯失败，请稍后再试~");
  }
}
