/*
 * Builds JSON request bodies for the trade-information services and posts them through
 * HttpHelper.post, each with a handler class that receives the caller's listener. Every body
 * except updateClientId's travels in the form field "reqStr"; that one uses "jsonStr" on a second
 * service. When a JSONException occurs while a body is built, its trace is printed and no request
 * is sent. syncClientId ties the pieces together by sending the stored push client id to both
 * services for the logged-in user.
 */
package com.fensatra.tradeinfo.api;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fensatra.tradeinfo.listeners.AnnoListCallback;
import com.fensatra.tradeinfo.listeners.BoolIntCallback;
import com.fensatra.tradeinfo.listeners.JsonCallback;
import com.fensatra.tradeinfo.listeners.NotificationCallback;
import com.fensatra.tradeinfo.model.LoginInfo;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.PrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeApi {

	/*
	 * 招标公告列表
	 */
	public static void getSignData(String page, String reqType, String userId, String reqTime, final AnnoListCallback listener) {
		JSONObject json = new JSONObject();
		try {
			json.put("pageNo", page);
			json.put("userId", userId);
			json.put("reqType", reqType);
			json.put("reqTime", reqTime);
			// "flag" is always sent as "1", and reqType goes both into the body and to
			// AnnoListMapHandler.
			json.put("flag", "1");
			RequestParams params = new RequestParams();
			params.put("reqStr", json.toString());
			HttpHelper.post("http://203.0.113.10:8080/tradRS/rs/subscribeRS/getSignData", params, new AnnoListMapHandler(listener, reqType));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 招标公告查询
	 * JSON格式如下{"transactionCode":"123","flag":"1"}
	 */
	public static void searchTransaction(String tradeCode, final AnnoListCallback listener) {
		JSONObject json = new JSONObject();
		try {
			json.put("transactionCode", tradeCode);
			json.put("flag", "1");
			RequestParams params = new RequestParams();
			params.put("reqStr", json.toString());
			// Unlike getSignData, this uses AnnoListHandler, which gets no reqType.
			HttpHelper.post("http://203.0.113.10:8080/tradRS/rs/subscribeRS/getSerachData", params, new AnnoListHandler(listener));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 获取企业信息
	 * JSON格式如下{"certSerialNumber":"ukey编号"}
	 */
	public static void searchCorporation(String baseUrl, String certSerialNumber, final JsonCallback listener) {
		JSONObject json = new JSONObject();
		try {
			json.put("certSerialNumber", certSerialNumber);
			RequestParams params = new RequestParams();
			params.put("reqStr", json.toString());
			// baseUrl comes from the caller and the path starts with "/". The caller's baseUrl
			// should therefore have no trailing slash, or the URL gets a double one.
			HttpHelper.post(baseUrl + "/AppWebServe/HandlerSearchCorporationInfo.ashx", params, new JsonReplyHandler(listener));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 客户端向服务器注册信息
	 * 标包为空时发送空的JSON
	 */
	public static void registerCorporation(String baseUrl, String packageId, String ukeyNo, String tenderId, String name, String contacts,
			String phone, String email, String userPhone, String macAddress, final JsonCallback listener) {
		JSONObject json = new JSONObject();
		RequestParams params = new RequestParams();
		try {
			if (packageId != null && !"".equals(packageId)) {
				json.put("certSerialNumber", ukeyNo);
				json.put("contact", contacts);
				json.put("phone", phone);
				json.put("email", email);
				json.put("corporation", name);
				json.put("tenderPorject", tenderId);
				json.put("bidpackage", packageId);
				// Every registration is sent as a non-union bid: "isUnion" is "0" and the three
				// union fields are empty.
				json.put("isUnion", "0");
				json.put("unionCorporation", "");
				json.put("unionLinkMan", "");
				json.put("unionLinkPhone", "");
				json.put("userPhone", userPhone);
				json.put("userPhoneMac", macAddress);
			}
			params.put("reqStr", json.toString());
			HttpHelper.post(baseUrl + "/AppWebServe/HandlerRegistratorInfo.ashx", params, new JsonNoFailureHandler(listener));
		} catch (Exception e) {
			// This catches any Exception, not only JSONException, so a runtime failure inside
			// HttpHelper.post is also only printed.
			e.printStackTrace();
		}
	}

	/*
	 * 查询招标项目名称
	 * JSON格式如下{"annoid":"43243254453"}
	 */
	public static void getTenderProject(String annoid, final JsonCallback listener) {
		JSONObject json = new JSONObject();
		try {
			json.put("annoid", annoid);
			// Android's Log.v throws on a null message, so annoid must be non-null here.
			Log.v("success", annoid);
			RequestParams params = new RequestParams();
			params.put("reqStr", json.toString());
			HttpHelper.post("http://203.0.113.10:8080/tradRS/rs/appTenderProjectRS/getData", params, new TenderProjectHandler(listener));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 上传推送消息的id
	 */
	public static void updateClientId(String loginName, String clientId, final JsonCallback listener) {
		JSONObject json = new JSONObject();
		try {
			json.put("login_name", loginName);
			json.put("clientid", clientId);
			RequestParams params = new RequestParams();
			// This service reads the body from "jsonStr" and expects "login_name" and "clientid",
			// unlike the "reqStr" services.
			params.put("jsonStr", json.toString());
			HttpHelper.post("http://203.0.113.10:8082/e/info/updateclientid", params, new JsonPayloadHandler(listener));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 按照订阅方式上传推送消息id和自定义id
	 */
	public static void updateAliasAndClientId(String userId, String alias, String clientid, final JsonCallback listener) {
		JSONObject json = new JSONObject();
		try {
			json.put("userId", userId);
			json.put("clientid", clientid);
			json.put("alias", alias);
			RequestParams params = new RequestParams();
			params.put("reqStr", json.toString());
			HttpHelper.post("http://203.0.113.10:8080/tradRS/rs/subscribeRS/updateClientid", params, new JsonEventHandler(listener));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 同时向两个服务更新推送状态
	public static void updatePushStatus(String loginName, String pushStatus, final JsonCallback listener) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", loginName);
			json.put("push_status", pushStatus);
			RequestParams params = new RequestParams();
			params.put("reqStr", json.toString());
			// The same params object is posted to two services, and both handlers get the one
			// listener. The two replies arrive independently, in no fixed order.
			HttpHelper.post("http://203.0.113.10:8080/tradRS/rs/subscribeRS/updatePushStatus", params, new JsonRequestHandler(listener));
			HttpHelper.post("http://203.0.113.10:8082/e/info/updatePushStatus", params, new JsonStatusHandler(listener));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 获取推送消息列表
	 */
	public static void getMessageList(String userId, String requestTime, String reqType, String pageNo, String taskDesc, final AnnoListCallback listener) {
		JSONObject json = new JSONObject();
		try {
			json.put("userId", userId);
			json.put("time", requestTime);
			json.put("reqType", reqType);
			json.put("pageNo", pageNo);
			json.put("taskDesc", taskDesc);
			RequestParams params = new RequestParams();
			params.put("reqStr", json.toString());
			// getNotificationList sends the same five keys; only the endpoint and the handler
			// differ.
			HttpHelper.post("http://203.0.113.10:8080/tradRS/rs/appPushMessageRS/getMessageList", params, new AnnoListMapHandler(listener, reqType));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 获取订阅招标公告列表
	 */
	public static void getNotificationList(String userId, String requestTime, String reqType, String pageNo, String taskDesc,
			final NotificationCallback listener) {
		JSONObject json = new JSONObject();
		try {
			json.put("userId", userId);
			json.put("time", requestTime);
			json.put("reqType", reqType);
			json.put("pageNo", pageNo);
			json.put("taskDesc", taskDesc);
			RequestParams params = new RequestParams();
			params.put("reqStr", json.toString());
			HttpHelper.post("http://203.0.113.10:8080/tradRS/rs/appPushMessageRS/getNotificationList", params, new NotificationListHandler(listener, reqType));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 消息未读条数
	 */
	public static void getMessageCount(String userId, String time, String noticeTime, String castTask, String notificationTask,
			final JsonCallback listener) {
		JSONObject json = new JSONObject();
		try {
			json.put("userId", userId);
			json.put("ttime", time);
			json.put("ntime", noticeTime);
			json.put("taskDesc1", castTask);
			json.put("taskDesc2", notificationTask);
			RequestParams params = new RequestParams();
			params.put("reqStr", json.toString());
			HttpHelper.post("http://203.0.113.10:8080/tradRS/rs/appPushMessageRS/getMessageCount", params, new JsonCallbackHandler(listener));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * 消息未读总数
	 */
	public static void getMessageCount(String userId, String time, String noticeTime, final BoolIntCallback listener) {
		// Sends empty strings for both task descriptions. It wraps the BoolIntCallback in
		// UnreadTotalCallback so it can use the JsonCallback overload above.
		getMessageCount(userId, time, noticeTime, "", "", new UnreadTotalCallback(listener));
	}

	public static void syncClientId(Context context) {
		// PushNotificationReceiver stores this id under "CLIENTID". Until one arrives the value is
		// "", and that empty id is still sent.
		String clientId = (String) PrefsUtils.getPref(context, "CLIENTID", "");
		LoginInfo info = AuthRepository.getLoginInfo(context);
		// Nothing is sent without login info. The alias comes from AuthRepository.getUsername for
		// the login name. The two updates are independent requests to different services, and
		// neither waits for the other.
		if (info != null) {
			String subscription = AuthRepository.getUsername(context,info.getLoginname());
			updateAliasAndClientId(info.getLoginname(), subscription, clientId, new ClientIdSubscriptionCallback());
			updateClientId(info.getLoginname(), clientId, new ClientIdUserCallback());
		}
	}	

}
