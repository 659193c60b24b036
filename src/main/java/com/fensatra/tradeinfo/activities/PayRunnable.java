/*
 * Background task that runs the Alipay payV2 call for an order string and posts the result map to
 * ChargeActivity's handler as message 1, where the handler reads it.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class PayRunnable implements Runnable
{
    final ChargeOrderCallback owner;
    final String orderInfo;

    PayRunnable(ChargeOrderCallback owner, String orderInfo)
    {
        this.owner = owner;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run()
    {
        PayTask alipay = new PayTask(owner.activity);
        // Blocks this worker thread until the payment flow returns a result.
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Log.i("msp", result.toString());
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        owner.activity.handler.sendMessage(msg);
    }
}
