/*
 * A started service whose only work is to initialize the push manager with the application
 * context; binding is refused.
 */
package com.fensatra.tradeinfo.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.PushManager;

/**
 * 个推推送服务的宿主：开机后由 BootBroadcastReceiver 启动，初始化推送（消息由 GtPushService 处理），常驻后台。
 */
public class TradeService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		PushManager.getInstance().initialize(getApplicationContext());
		// Asks the system to recreate the service after its process is killed.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
