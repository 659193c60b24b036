/*
 * Reads the current state of the mobile and Wi-Fi networks on each connectivity broadcast.
 * getNetworkInfo returns null on a device without that network type, so either state may be null.
 */
package com.fensatra.tradeinfo.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

public class NetworkStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		State mobile = mobileInfo == null ? null : mobileInfo.getState();
		NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		State wifi = wifiInfo == null ? null : wifiInfo.getState();
		// The first two clauses both need wifi not CONNECTED. The whole test is therefore true
		// exactly when wifi is null or not CONNECTED, e.g. wifi DISCONNECTED with mobile
		// CONNECTED.
		if ((wifi != null && mobile != null
				&& State.CONNECTED != wifi && State.CONNECTED == mobile)
				|| (wifi != null && mobile != null
						&& State.CONNECTED != wifi && State.CONNECTED != mobile)
				|| wifi == null || State.CONNECTED != wifi) {
			// no action is taken for any network state
		}
	}

}
