/*
 * Click handler for the add button in the no-subscription layout; it opens the subscription list
 * through the fragment.
 */
package com.fensatra.tradeinfo.fragments;

import android.view.View;

class NoSubscribeAddClickListener implements View.OnClickListener{
	final SubscribeFragment subscribeFragment;

	NoSubscribeAddClickListener(SubscribeFragment subscribefragment){
        subscribeFragment = subscribefragment;
    }
	
	@Override
	public void onClick(View v) {
		subscribeFragment.openSubscribeList();
	}
	
}
