/*
 * Click handler for the add button shown with the subscription list; it opens the subscription
 * list screen through the fragment.
 */
package com.fensatra.tradeinfo.fragments;

import android.view.View;

class SubscribeAddClickListener implements View.OnClickListener{
	final SubscribeFragment subscribeFragment;

	SubscribeAddClickListener(SubscribeFragment subscribefragment){
        subscribeFragment = subscribefragment;
    }
	
	@Override
	public void onClick(View v) {
		subscribeFragment.openSubscribeList();
	}
}
