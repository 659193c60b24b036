/*
 * Parses a deposit query reply into Deposit objects for a DepositCallback. A "status" of "1"
 * yields onDepositsLoaded, with null when "message" is missing or empty. Otherwise onError gets
 * code 1 for a reply the server rejected and 2 for a failed request. The listener must be
 * non-null, since every path calls it unchecked.
 */
package com.fensatra.tradeinfo.api;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.fensatra.tradeinfo.listeners.DepositCallback;
import com.fensatra.tradeinfo.model.Deposit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class DepositResponseHandler extends JsonHttpResponseHandler {
	final DepositCallback listener;

	DepositResponseHandler(DepositCallback listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		String status = response.optString("status");
		if ("1".equals(status)) { // 请求成功
			List<Deposit> deposits = null;
			JSONArray msgArray = response.optJSONArray("message");
			if (msgArray != null && msgArray.length() > 0) {
				deposits = new ArrayList<Deposit>();
				final int msgCount = msgArray.length();
				JSONObject msgJson;
				Gson gson = new Gson();
				for (int i = 0; i < msgCount; i++) { // 解析每条保证金记录
					msgJson = msgArray.optJSONObject(i);
					// Only entries whose "isData" is "1" are kept. For [{isData:"1"},{isData:"0"}]
					// the list holds one Deposit, and it can end up empty rather than null.
					if (msgJson != null && "1".equals(msgJson.optString("isData"))) {
						deposits.add(gson.fromJson(msgJson.toString(),
								new DepositTypeToken(this).getType()));
					}

				}
			}

			listener.onDepositsLoaded(deposits);
		} else {
			String errormsg;
			// Status "0" gets a fixed not-found text; any other status shows the server's own
			// "message".
			if ("0".equals(status)) {
				errormsg = "没有查询到保证金信息";
			} else {
				errormsg = response.optString("message");
			}
			listener.onError(1, errormsg);
		}
	}

	@Override
	public void onFailure(Throwable e, JSONObject errorResponse) {
		super.onFailure(e, errorResponse);
		listener.onError(2, "查询失败，请稍后重试");
	}

}
