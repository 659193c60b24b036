/*
 * Builds margin deposit queries and sends each one through HttpHelper as a POST whose single form
 * field, reqStr, holds a JSON request. Both methods put in the certificate serial number, the
 * stored login name when login info exists, and the device id. The single query also adds the bid
 * code. Its reply goes to DepositInfoHandler, while the reply to the all-deposit query goes to
 * DepositResponseHandler.
 */
package com.fensatra.tradeinfo.api;

import com.loopj.android.http.RequestParams;
import com.fensatra.tradeinfo.TradeInfoApplication;
import com.fensatra.tradeinfo.listeners.DepositCallback;
import com.fensatra.tradeinfo.model.LoginInfo;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MarginApi {
    /**
     * These paths are appended directly to the caller's base url, so a base that ends in a slash
     * yields a double slash.
     */
    private static final String API_MARGIN = "/AppWebServe/HandlerMarginInfo.ashx";
    private static final String API_QUERY_ALL_DEPOSIT = "/AppWebServe/HandlerQueryAllMarginInfo.ashx";

    public static void fetchMarginInfo(String url, String bidCode, String certSerialNumber, final DepositCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            LoginInfo loginInfo = AuthRepository.getLoginInfo(TradeInfoApplication.getInstance().getApplicationContext());
            jsonObject.put("bidcode", bidCode);
            jsonObject.put("certSerialNumber", certSerialNumber);
            // userPhone is left out entirely when no login is stored.
            if (loginInfo != null) {
                jsonObject.put("userPhone", loginInfo.getLoginname());
            }
            jsonObject.put("userPhoneMac", DeviceUtils.getDeviceId(TradeInfoApplication.getInstance().getApplicationContext()));
            RequestParams params = new RequestParams();
            params.put("reqStr", jsonObject.toString());

            HttpHelper.post(url + API_MARGIN, params, new DepositInfoHandler(callback));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request shape as fetchMarginInfo without bidcode, sent to a different endpoint and
     * answered by a different handler.
     */
    public static void fetchAllMarginInfo(String url, String certSerialNumber, final DepositCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            LoginInfo loginInfo = AuthRepository.getLoginInfo(TradeInfoApplication.getInstance().getApplicationContext());
            if (loginInfo != null) {
                jsonObject.put("userPhone", loginInfo.getLoginname());
            }
            jsonObject.put("userPhoneMac", DeviceUtils.getDeviceId(TradeInfoApplication.getInstance().getApplicationContext()));
            jsonObject.put("certSerialNumber", certSerialNumber);
            RequestParams params = new RequestParams();
            params.put("reqStr", jsonObject.toString());
            HttpHelper.post(url + API_QUERY_ALL_DEPOSIT, params, new DepositResponseHandler(callback));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
