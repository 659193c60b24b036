/*
 * Handles callbacks from the push SDK. A pass-through message's payload is parsed as JSON and
 * dispatched on its "type" field: type 1 opens an announcement detail screen or the news list
 * depending on "numType", type 2 is only logged, and type 9 rewrites the stored authority records
 * for a login name through AuthorityDao. A new client id is stored in preferences under CLIENTID
 * and then synced through TradeApi. Set-tag and feedback command results are turned into log lines
 * only.
 */
package com.fensatra.tradeinfo.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.fensatra.tradeinfo.activities.AnnoDetailActivity;
import com.fensatra.tradeinfo.activities.NewsTradListActivity;
import com.fensatra.tradeinfo.database.AuthorityDao;
import com.fensatra.tradeinfo.api.TradeApi;
import com.fensatra.tradeinfo.util.PrefsUtils;
import com.fensatra.tradeinfo.util.TimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个推服务
 */
public class GtPushService extends GTIntentService {

	private static final String logTag = GtPushService.class.getSimpleName();

	@Override
	public void onReceiveServicePid(Context context, int pid) {
		Log.d(logTag, "onReceiveServicePid -> " + pid);
	}

	/**
	 * 接收到透传消息的回调接口, 根据消息中的 type 分别处理
	 */
	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		// The app id, package name and client id getters are called but their values are
		// discarded; only the task id, message id and payload are used below.
		msg.getAppid();
		String taskid = msg.getTaskId();
		String messageid = msg.getMessageId();
		byte[] payload = msg.getPayload();
		msg.getPkgName();
		msg.getClientId();
		// send feedback to cloud
		PushManager.getInstance().sendFeedbackMessage(
				context, taskid, messageid, 90001);
		// 处理服务端下发过来的消息
		if (payload != null) {

			try {
				// The payload is decoded with the platform default charset. Malformed JSON goes to
				// the outer catch, and the message is dropped. optString returns "" for missing
				// keys, so the equals checks below cannot hit null, and an unknown type falls
				// through every branch.
				JSONObject result1 = new JSONObject(new String(payload));
				String type=result1.optString("type");
				if(type.equals("1")){
					String numType=result1.optString("numType");
					if(numType.equals("1")){
						//跳转公告详情界面
						String annoid=result1.optString("annoid");
						// The title and publish time are only logged; the detail screen receives
						// just the annoid extra.
						String annotitle=result1.optString("annotitle");
						String pubTime=result1.optString("pubtime");
						Log.v("hahhd",
								"annoid="+annoid+"title:"+annotitle+"time"+pubTime
						);
						Intent intent=new Intent(context, AnnoDetailActivity.class);
						// NEW_TASK is needed because the activity is started from a service
						// context rather than from an activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("annoid",annoid);

						context.startActivity(intent);
					}else if(numType.equals("2")){
						//跳转新闻列表界面
						//保存任务开始时间
						PrefsUtils.putPref(context,"ttask_start_time", TimeUtils.now());
						Intent intent=new Intent(context, NewsTradListActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						context.startActivity(intent);
					}
				}else if(type.equals("2")){
					Log.v("messagenotifacate","yes");
				}else if(type.equals("9")){//9：权限信息
					// getJSONObject throws if "authority" is absent, which is caught by the outer
					// JSONException handler.
					JSONObject authority=result1.getJSONObject("authority");
					Log.v("authority",authority.toString());
					try {
						// getString throws if any of these five keys is missing, and the inner
						// catch then skips the whole authority update.
						String loginame = authority.getString("loginame");
						String companyname = authority.getString("companyname");
						String telephone = authority.getString("telephone");
						String serverauthority = authority.getString("serveauthority");
						String address= authority.getString("companyaddress");

						JSONArray platformauthority = authority.optJSONArray("platformauthority");
						// A non-empty array replaces the records: all rows for this login name are
						// deleted first, then one row is added per entry, repeating the company
						// fields with that entry's ukey binding, platform id and validity times.
						// For example, three entries yield three rows. An exception partway
						// through keeps the delete and the rows already added.
						if (platformauthority != null && platformauthority.length() > 0) {
							AuthorityDao.getInstance(context).deleteByLoginName(loginame);
							for (int i = 0; i < platformauthority.length(); i++) {
								JSONObject atre = platformauthority.optJSONObject(i);
								String binding_key = atre.getString("bindingukey");
								String platform_id = atre.getString("platformid");
								String uk_end_time = atre.getString("ukeyendtime");
								String uk_begin_time = atre.getString("ukeystarttime");
								AuthorityDao.getInstance(context).addAuthority(loginame, companyname, telephone,address,
										binding_key, platform_id, serverauthority, uk_begin_time, uk_end_time);
							}
						} else {
							// With no platform entries, an update happens only when serveauthority
							// is non-empty, and the ukey and platform fields are written as
							// blanks.
							if (!serverauthority.equals("")) {
								AuthorityDao.getInstance(context).updateAuthority(loginame, companyname, telephone, address, "", "", serverauthority, "", "");
							}
						}

					}catch (Exception e){}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {
		// The new client id is saved locally before TradeApi.syncClientId is called with only the
		// context.
		Log.e(logTag, "onReceiveClientId -> " + "clientid = " + clientid);
		//RegID保存本地
		PrefsUtils.putPref(context,"CLIENTID",clientid);
		TradeApi.syncClientId(context);
		Log.v("clientid",clientid);
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
		Log.d(logTag, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
		Log.d(logTag, "onReceiveCommandResult -> " + cmdMessage);

		// The action decides the cast: 10009 is read as a set-tag result and 10006 as a feedback
		// result. Any other action is only logged by the line above.
		int action = cmdMessage.getAction();

		if (action == 10009) {
			handleSetTagResult((SetTagCmdMessage) cmdMessage);
		} else if (action == 10006) {
			handleFeedbackResult((FeedbackCmdMessage) cmdMessage);
		}
	}

	/**
	 * 标签设置结果
	 */
	private void handleSetTagResult(SetTagCmdMessage tagCmdMessage) {
		String sn = tagCmdMessage.getSn();
		String code = tagCmdMessage.getCode();
		String text = "设置标签失败, 未知异常";
		// The result code string is parsed as an integer. Codes not listed keep the default
		// unknown-error text, and the chosen text is only logged.
		switch (Integer.valueOf(code)) {
			case 0:
				text = "设置标签成功";
				break;

			case 20001:
				text = "设置标签失败, tag数量过大, 最大不能超过200个";
				break;

			case 20002:
				text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
				break;

			case 20003:
				text = "设置标签失败, 标签重复";
				break;

			case 20004:
				text = "设置标签失败, 服务未初始化成功";
				break;

			case 20005:
				text = "设置标签失败, 未知异常";
				break;

			case 20006:
				text = "设置标签失败, tag 为空";
				break;

			case 20008:
				text = "还未登陆成功";
				break;

			case 20009:
				text = "该应用已经在黑名单中,请联系售后支持!";
				break;

			case 20010:
				text = "已存 tag 超过限制";
				break;

			default:
				break;
		}

		Log.d(logTag, "settag result sn = " + sn + ", code = " + code + ", text = " + text);
	}

	/**
	 * 透传消息回执结果
	 */
	private void handleFeedbackResult(FeedbackCmdMessage feedbackCmdMessage) {
		// These fields are collected only to build the single debug log line below.
		String appid = feedbackCmdMessage.getAppid();
		String taskid = feedbackCmdMessage.getTaskId();
		String actionid = feedbackCmdMessage.getActionId();
		String result = feedbackCmdMessage.getResult();
		long timestamp = feedbackCmdMessage.getTimeStamp();
		String cid = feedbackCmdMessage.getClientId();

		Log.d(logTag, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid
				+ "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
	}
}
