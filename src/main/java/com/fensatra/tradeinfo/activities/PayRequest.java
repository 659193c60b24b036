/*
 * When invoked, builds a JSON body from the selected user ids, the chosen package's id, the coupon
 * ids, the given total and the login name. It then posts that body as the jsonStr form field to
 * the payproduct endpoint, and PayResponse handles the reply.
 */
package com.fensatra.tradeinfo.activities;

import com.lidroid.xutils.http.client.HttpRequest;
import com.fensatra.tradeinfo.listeners.VoidCallback;
import com.fensatra.tradeinfo.util.AuthRepository;

import org.json.JSONException;
import org.json.JSONObject;

final class PayRequest implements VoidCallback {
    final BuyProductActivity activity;
    final Double amount;

     PayRequest(BuyProductActivity activity, Double amount) {
        this.activity = activity;
        this.amount = amount;
    }
    
	@Override
	public void onDone() {
		String users = activity.getSelectedUserIds();
		String couponIds = activity.getCouponIds();

		JSONObject params = new JSONObject();
		try {
			params.put("uids", users);
			// packageMap must already be set by PackageSelectionListener or this line throws; a
			// JSONException only skips the remaining fields, and the partial body is still sent.
			params.put("packid", activity.packageMap.get("PackageID").toString());
			params.put("couid", couponIds);
			params.put("talprice", amount);
			params.put("loginname", AuthRepository.getLoginInfo(activity.getApplicationContext()).getLoginname());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		com.lidroid.xutils.http.RequestParams requestParams = new com.lidroid.xutils.http.RequestParams();
		requestParams.addBodyParameter("jsonStr", params.toString());

		activity.httpClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/payproduct", requestParams,
				new PayResponse(this));
	}
}
