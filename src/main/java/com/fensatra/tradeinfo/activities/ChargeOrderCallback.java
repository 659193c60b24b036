package com.fensatra.tradeinfo.activities;

import com.c.a.b.b_2;
import com.c.a.c.a.d;
import com.c.a.c.e;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.model.Response;
import com.fensatra.tradeinfo.util.ToastUtils;

class ChargeOrderCallback extends d<String>
{
    final ChargeActivity activity;

    ChargeOrderCallback(ChargeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(e<String> response)
    {
        String responseStr = response.a;
        Gson gson = new Gson();
        Response paymentResponse = gson.fromJson(responseStr, Response.class);
        final String orderInfo = paymentResponse.responseData;
        Runnable payRunnable = new PayRunnable(this, orderInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void a(b_2 error, String msg)
    {
        ToastUtils.showToast(activity.getApplicationContext(), "订单生成失败，请重试");
    }
}
