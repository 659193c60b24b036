/*
 * Handles the reply to the order-creation request: when the status is "0" the responseData string
 * is taken as the order info and handed to a new background thread running PayRunnable. That
 * thread calls the Alipay SDK and reports back through ChargeActivity's handler.
 */
package com.fensatra.tradeinfo.activities;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.model.Response;
import com.fensatra.tradeinfo.util.ToastUtils;

class ChargeOrderCallback extends RequestCallBack<String>
{
    final ChargeActivity activity;

    ChargeOrderCallback(ChargeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response)
    {
        Gson gson = new Gson();
        Response paymentResponse = gson.fromJson(response.result, Response.class);
        // An order the server refused (such as a zero amount) never goes to Alipay.
        if (!"0".equals(paymentResponse.responseStatus)) {
            ToastUtils.showToast(activity.getApplicationContext(), "订单生成失败，请重试");
            return;
        }
        final String orderInfo = paymentResponse.responseData;
        // The SDK pay call blocks, so it runs off the main thread; this callback returns right
        // after starting the thread.
        Runnable payRunnable = new PayRunnable(this, orderInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onFailure(HttpException error, String msg)
    {
        ToastUtils.showToast(activity.getApplicationContext(), "订单生成失败，请重试");
    }
}
