/*
 * Handles the server reply to a feedback submission. It always dismisses the progress dialog
 * first, then checks "resCode" from the JSON body.
 */
package com.fensatra.tradeinfo.activities;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fensatra.tradeinfo.util.ToastUtils;

class FeedBackSubmitCallback extends RequestCallBack<String> {
  final FeedBackActivity activity;

  FeedBackSubmitCallback(FeedBackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(ResponseInfo<String> resp) {
    activity.dismissProgress();
    // The empty default means a body that cannot be parsed counts as a failure in the check below.
    String codeStr = "";
    JSONObject json;
    try {
      json = new JSONObject(resp.result);
      codeStr = json.optString("resCode");
      json.optString("resMsg");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Only "0" counts as success. A missing code yields "" from optString and falls into the
    // failure branch.
    if ("0".equals(codeStr)) {
      activity.showAlert("意见添加成功", false);
      // The input is cleared only on success, so a failed attempt keeps the text for a retry.
      activity.contentEdit.setText("");
    } else {
      activity.showAlert("意见添加失败，请重试", false);
    }
  }

  @Override
  public void onFailure(HttpException error,
      String msg) {
    activity.dismissProgress();
    ToastUtils.showToast( activity.getApplicationContext(), "意见添加失败，请重试");
  }
}
