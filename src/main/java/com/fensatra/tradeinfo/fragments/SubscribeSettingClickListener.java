/*
 * Opens subscription settings from the top bar's right button. It first clears the shown items and
 * AnnoManager's stored subscribed items. onResume loads only while the adapter count is 0, so the
 * list can load again on return.
 */
package com.fensatra.tradeinfo.fragments;

import android.content.Intent;
import android.view.View;

import com.fensatra.tradeinfo.activities.SubscribeSettingActivity;

class SubscribeSettingClickListener implements View.OnClickListener{
	final SubscribeFragment subscribeFragment;

	SubscribeSettingClickListener(SubscribeFragment subscribefragment){
        subscribeFragment = subscribefragment;
    }
	
	@Override
	public void onClick(View v) {
		
		subscribeFragment.clearSubscribes();
		Intent intent  = new Intent(subscribeFragment.getActivity(), SubscribeSettingActivity.class);
		subscribeFragment.startActivity(intent);
	}

}
