/*
 * Request callback for ChargeActivity's order request that parses a successful reply into a
 * Response and, when the request itself fails, shows a toast that the order could not be created.
 */
package com.fensatra.tradeinfo.activities;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.model.Response;
import com.fensatra.tradeinfo.util.ToastUtils;

class ChargeCallback extends RequestCallBack<String>
{
    final ChargeActivity activity;

    ChargeCallback(ChargeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response)
    {
        Gson gson = new Gson();
        Response paymentResponse = gson.fromJson(response.result, Response.class);
    }

    @Override
    public void onFailure(HttpException error, String msg)
    {
        // A reply whose body carries an error status still reaches onSuccess; this runs when the
        // HTTP request fails.
        ToastUtils.showToast(activity.getApplicationContext(), "订单生成失败，请重试");
    }
}
