// Stand-in for the Alipay SDK's PayTask (its h5Pay(String,boolean) is not served): every payment answers "user cancelled" unless a test set the next answer.
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static Map<String, String> nextResult;

    /**
     * The activity is ignored and no cashier appears, unlike the Alipay SDK, which shows its
     * payment pages from it.
     */
    public PayTask(Activity activity) {
    }

    /** For tests only: the answer of the next payment (keys resultStatus, result, memo, and returnUrl for h5Pay). */
    public static synchronized void setNextResult(Map<String, String> result) {
        nextResult = result;
    }

    private static synchronized Map<String, String> takeResult() {
        Map<String, String> result = nextResult;
        nextResult = null;
        if (result == null) {
            result = new HashMap<String, String>();
            result.put("resultStatus", "6001");
            result.put("memo", "用户取消");
            result.put("result", "");
        }
        return result;
    }

    /** A paid answer (9000) set without its "result" gets the reply Alipay signs for this order, as the SDK returns it. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>(takeResult());
        if ("9000".equals(result.get("resultStatus")) && result.get("result") == null) {
            result.put("result", paidReply(orderInfo));
        }
        return result;
    }

    /** {"alipay_trade_app_pay_response": {code 10000, out_trade_no and total_amount of the order's biz_content, trade_no, timestamp}}. */
    private static String paidReply(String orderInfo) {
        try {
            JSONObject biz = new JSONObject();
            for (String pair : orderInfo.split("&")) {
                if (pair.startsWith("biz_content=")) {
                    biz = new JSONObject(URLDecoder.decode(pair.substring("biz_content=".length()), "UTF-8"));
                }
            }
            JSONObject reply = new JSONObject().put("code", "10000").put("msg", "Success")
                    .put("out_trade_no", biz.optString("out_trade_no")).put("total_amount", biz.optString("total_amount"))
                    .put("trade_no", "T" + System.currentTimeMillis())
                    .put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return new JSONObject().put("alipay_trade_app_pay_response", reply).put("sign_type", "RSA2").toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The order part (query) of an Alipay cashier page URL; "" for any other page, which the WebView then loads itself. */
    public String fetchOrderInfoFromH5PayUrl(String url) {
        int query = url == null ? -1 : url.indexOf('?');
        return query > 0 && url.substring(0, query).contains("alipay.com") ? url.substring(query + 1) : "";
    }

    public H5PayResultModel h5Pay(String url, boolean isShowPayLoading) {
        Map<String, String> result = takeResult();
        String returnUrl = result.get("returnUrl");
        return new H5PayResultModel(returnUrl == null ? "" : returnUrl);
    }
}
