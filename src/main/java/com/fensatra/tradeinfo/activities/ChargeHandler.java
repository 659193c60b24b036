/*
 * Main-thread handler that receives the Alipay SDK result posted by PayRunnable as message 1 and
 * wraps the result map in PayResult. On success it clears the amount field and hands the result
 * string to ChargeActivity.handlePayResponse; any other status only shows a payment-failed toast.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fensatra.tradeinfo.pay.PayResult;
import com.fensatra.tradeinfo.util.ToastUtils;

import java.util.Map;

class ChargeHandler extends Handler
{
    final ChargeActivity activity;

    ChargeHandler(ChargeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // Message 1 is the code PayRunnable uses; other what values are ignored.
            case 1:
            {
                PayResult payResult = new PayResult((Map<String, String>)msg.obj);
                String resultInfo =
                    payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // "9000" marks a successful payment
                if (TextUtils.equals(resultStatus, "9000"))
                {
                    ToastUtils.showToast(activity, "支付成功");
                    activity.accountEdit.setText("");
                    activity.handlePayResponse(resultInfo);
                }
                else
                {
                    ToastUtils.showToast(activity, "支付失败");
                }
            }
        }
    }
}
