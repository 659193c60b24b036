/*
 * Starts TradeService whenever this receiver gets any broadcast, without checking the intent's
 * action, so every registered broadcast triggers it.
 */
package com.fensatra.tradeinfo.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fensatra.tradeinfo.services.TradeService;

/**
 * 收到广播(如系统启动完成)后, 启动 TradeService
 */

public class BootBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent it = new Intent(context, TradeService.class);
		context.startService(it);
	}
}
