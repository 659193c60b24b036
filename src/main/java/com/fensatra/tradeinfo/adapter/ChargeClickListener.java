/*
 * Starts the recharge screen from a notification row's recharge view, using the notification
 * adapter's context; it carries no row data, so every row opens the same screen.
 */
package com.fensatra.tradeinfo.adapter;

import android.content.Intent;
import android.view.View;

import com.fensatra.tradeinfo.activities.ChargeActivity;

class ChargeClickListener implements View.OnClickListener{

	final NotificationAdapter adapter;
	ChargeClickListener(NotificationAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(adapter.context, ChargeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);				
	}
    
}
