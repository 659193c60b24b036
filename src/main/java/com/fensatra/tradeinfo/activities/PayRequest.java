package com.fensatra.tradeinfo.activities;

import com.c.a.c.b.c_2;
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
			params.put("packid", activity.packageMap.get("PackageID").toString());
			params.put("couid", couponIds);
			params.put("talprice", amount);
			params.put("loginname", AuthRepository.getLoginInfo(activity.getApplicationContext()).getLoginname());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		com.c.a.c.d requestParams = new com.c.a.c.d();
		requestParams.a("jsonStr", params.toString());

		activity.httpClient.a(c_2.a_2.POST, "http://203.0.113.10:8082/e/info/payproduct", requestParams,
				new PayResponse(this));
	}
}
