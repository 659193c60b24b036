/*
 * Sends the installed version code to the server and maps the reply onto one of three callbacks:
 * onUpdate with the parsed UpdateInfo, onNoUpdate, or onError. onError covers transport failures
 * and any other reply.
 */
package com.fensatra.tradeinfo.api;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fensatra.tradeinfo.listeners.UpdateCallback;
import com.fensatra.tradeinfo.model.UpdateInfo;
import com.fensatra.tradeinfo.util.AppUtils;
import com.fensatra.tradeinfo.util.JsonUtils;

import org.json.JSONObject;

/**
 * 检查新版本：responseStatus "0" 有新版本（responseData 为 UpdateInfo），"1" 已是最新版本。
 */
public class UpdateChecker {

	public static void checkUpdate(Context context, final UpdateCallback callback) {
		RequestParams params = new RequestParams();
		params.put("versionCode", String.valueOf(AppUtils.getVersionCode(context)));
		HttpHelper.post("http://203.0.113.10:8082/e/info/checkVersion", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				String status = response.optString("responseStatus");
				JSONObject data = response.optJSONObject("responseData");
				// Status "0" counts as an update only with a responseData object. "0" without one
				// falls through to onError, as does any status other than "0" and "1".
				if ("0".equals(status) && data != null) {
					callback.onUpdate(JsonUtils.fromJson(data.toString(), UpdateInfo.class));
				} else if ("1".equals(status)) {
					callback.onNoUpdate();
				} else {
					callback.onError();
				}
			}

			@Override
			public void onFailure(Throwable throwable, JSONObject errorResponse) {
				super.onFailure(throwable, errorResponse);
				callback.onError();
			}
		});
	}
}
