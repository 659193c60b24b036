/*
 * Posts three requests (announcement detail, one collection entry and the collection list), each
 * as a JSON string in the form field "reqStr". buildBaseRequest starts every body with the user
 * and MAC keys, and each method adds its own keys. HttpHelper.post then sends the body with a
 * handler that owns the listener.
 */
package com.fensatra.tradeinfo.api;

import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fensatra.tradeinfo.TradeInfoApplication;
import com.fensatra.tradeinfo.listeners.AnnoCallback;
import com.fensatra.tradeinfo.listeners.AnnoDetailCallback;
import com.fensatra.tradeinfo.listeners.StringCallback;
import com.fensatra.tradeinfo.model.LoginInfo;
import com.fensatra.tradeinfo.util.AuthRepository;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionApi {

	/**
	 * A JSONException while building the body is swallowed, so no request is sent and the listener
	 * is never called.
	 */
	public static void getAnnoDetail(String tradeId, final AnnoDetailCallback listener) {
		try {
			JSONObject requestJson = buildBaseRequest();
			requestJson.put("key", tradeId);
			RequestParams params = new RequestParams();
			params.put("reqStr", requestJson.toString());
			Log.v("lisa", params.toString());
			HttpHelper.post("http://203.0.113.10:8080/tradRS/rs/tradAnnoDetail/getData", params, new AnnoDetailResponseHandler(listener));
		} catch (JSONException e) {

		}
	}

	public static void getCollection(String tranId, String colId, final StringCallback listener) {
		try {
			JSONObject requestJson = buildBaseRequest();
			requestJson.put("traninfoId", tranId);
			// A null or empty colId leaves "collectionId" out, so the body carries only the base
			// keys and "traninfoId".
			if (!TextUtils.isEmpty(colId)) {
				requestJson.put("collectionId", colId);
			}
			RequestParams params = new RequestParams();
			params.put("reqStr", requestJson.toString());
			HttpHelper.post("http://203.0.113.10:8080/tradRS/rs/collection/getData", params, new CollectionHandler(listener, tranId));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 获取收藏列表
	 */
	public static void getCollectionList(final AnnoCallback listener) {
		// No try block is needed here because buildBaseRequest handles its own JSONException.
		JSONObject requestJson = buildBaseRequest();
		RequestParams params = new RequestParams();
		params.put("reqStr", requestJson.toString());
		HttpHelper.post("http://203.0.113.10:8080/tradRS/rs/collectionList/getData", params, new CollectionListHandler(listener));
	}

	/**
	 * "userId" appears only when AuthRepository has login info, while "macAddress" is always put.
	 * A JSONException is printed and the partly filled object is still returned.
	 */
	private static JSONObject buildBaseRequest() {
		JSONObject requestJson = new JSONObject();
		LoginInfo loginInfo = AuthRepository.getLoginInfo(TradeInfoApplication.getInstance().getApplicationContext());
		try {
			if (loginInfo != null) {
				requestJson.put("userId", loginInfo.getLoginname());
			}
			requestJson.put("macAddress", TradeInfoApplication.macAddress);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestJson;
	}

}
