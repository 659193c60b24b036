/*
 * Handles push broadcasts by switching on the integer "action" extra. One branch decodes the
 * payload as JSON and then either opens AnnoDetailActivity for an announcement id or rewrites the
 * cached authority records through AuthorityDao. Another branch stores the new client id in
 * preferences for TradeApi.syncClientId. The remaining branches only log, and unknown actions do
 * nothing.
 */
package com.fensatra.tradeinfo.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fensatra.tradeinfo.activities.AnnoDetailActivity;
import com.fensatra.tradeinfo.database.AuthorityDao;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.PrefsUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// getExtras returns null for an intent without extras, so every broadcast handled here
		// must carry them.
		Bundle payloadData = intent.getExtras();
		switch (payloadData.getInt("action")) {
		case 10001:
			String taskid = payloadData.getString("taskid");
			String messageid = payloadData.getString("messageid");
			byte[] payload = payloadData.getByteArray("payload");
			if (payload != null) {
				try {
					// Decoded with the platform default charset, which is UTF-8 on Android.
					String data = new String(payload);
					JSONObject json = new JSONObject(data);
					String type = json.optString("type");
					// optString gives "" for a missing "type", so such a message matches neither
					// branch and is dropped.
					if (type.equals("1")) {
						String annoId = json.optString("annoid");
						String title = json.optString("annotitle");
						String time = json.optString("pubtime");
						Log.v("hahhd", "annoid=" + annoId +"title:" + title + "time" + time);
						Intent intent2 = new Intent(context, AnnoDetailActivity.class);
						// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
						// activity.
						intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent2.putExtra("annoid", annoId);
						context.startActivity(intent2);
					}
					// 权限授权推送消息
					else if (type.equals("9")) {
						// A missing "authority" object throws into the outer catch. A missing
						// field below is swallowed by the inner catch, and work stops at that
						// point.
						JSONObject jobj = json.getJSONObject("authority");
						Log.v("authority", jobj.toString());
						try {
							String loginam = jobj.getString("loginame");// 登陆名
							String companyname = jobj.getString("companyname");// 公司名称
							String telephone = jobj.getString("telephone");// 手机号码
							String serveauthority = jobj.getString("serveauthority");// 服务授权
							String companyaddress = jobj.getString("companyaddress");// 地址
							// Without ukey entries, a non-empty serveauthority only updates the
							// existing record, with blank ukey and date fields.
							JSONArray userInfoJsonArray = jobj.optJSONArray("platformauthority");
							// A non-empty list replaces this login's records: they are deleted
							// first, then one row is added per ukey entry. If an entry lacks a
							// field, rows already added stay and the rest are skipped.
							if (userInfoJsonArray != null && userInfoJsonArray.length() > 0) { // 已经绑定过平台ukey
								AuthorityDao.getInstance(context).deleteByLoginName(loginam);
								for (int i = 0; i < userInfoJsonArray.length(); i++) {
									JSONObject ukeyobj = userInfoJsonArray.optJSONObject(i);
									String bindingukey = ukeyobj.getString("bindingukey");
									String platformid = ukeyobj.getString("platformid");
									String ukeyendtime = ukeyobj.getString("ukeyendtime");
									String ukeystarttime = ukeyobj.getString("ukeystarttime");
									// 缓存授权信息到本地
									AuthorityDao.getInstance(context).addAuthority(loginam, companyname, telephone, companyaddress, bindingukey,
											platformid, serveauthority, ukeystarttime, ukeyendtime);
								}
							} else if (!serveauthority.equals("")) {
								// 本地更新服务授权信息
								AuthorityDao.getInstance(context).updateAuthority(loginam, companyname, telephone, companyaddress, "", "", serveauthority, "", "");
							}
						} catch (Exception e) {

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;

		case 10002:
			String clientid = payloadData.getString("clientid");

			PrefsUtils.putPref(context, "CLIENTID", clientid);
			AuthRepository.getLoginInfo(context);
			Log.v("clientid", clientid);
			break;

		case 10007:

			boolean online = payloadData.getBoolean("onlineState");
			Log.d("GetuiSdkDemo", "online = " + online);

			break;

		case 10009:
			String sn = payloadData.getString("sn");
			String code = payloadData.getString("code");
			String result = "设置标签失败, 未知异常";
			// A null or non-numeric "code" makes Integer.valueOf throw. A numeric code not listed
			// keeps the default unknown-error text.
			switch (Integer.valueOf(code)) {
			case 0:
				result = "设置标签成功";
				break;
			case 20001:
				result = "设置标签失败, tag数量过大, 最大不能超过200个";
				break;
			case 20002:
				result = "设置标签失败, 频率过快, 两次间隔应大于1s";
				break;
			case 20003:
				result = "设置标签失败, 标签重复";
				break;
			case 20004:
				result = "设置标签失败, 服务未初始化成功";
				break;
			case 20005:
				result = "设置标签失败, 未知异常";
				break;
			case 20006:
				result = "设置标签失败, tag 为空";
				break;
			case 20008:
				result = "还未登陆成功";
				break;
			case 20009:
				result = "该应用已经在黑名单中,请联系售后支持!";
				break;
			case 20010:
				result = "已存 tag 超过限制";
				break;
			default:
				break;
			}
			Log.d("GetuiSdkDemo", "settag result sn = " + sn + ", code = " + code);
			// The result text is only logged; nothing is shown to the user.
			Log.d("GetuiSdkDemo", "settag result sn = " + result);
			break;
		default:
			break;
		}
	}
}
