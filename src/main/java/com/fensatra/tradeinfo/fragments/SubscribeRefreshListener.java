package com.fensatra.tradeinfo.fragments;

import android.widget.ListView;

class SubscribeRefreshListener implements com.fensatra.tradeinfo.library.g.e<ListView>{
	final SubscribeFragment subscribeFragment;

	SubscribeRefreshListener(SubscribeFragment subscribefragment){
        subscribeFragment = subscribefragment;
    }
	
	@Override
	public void a(com.fensatra.tradeinfo.library.g<ListView> refreshView) {
			subscribeFragment.loading = true;
			SubscribeFragment.startLoading(subscribeFragment, subscribeFragment.listView.b());	
	}
}
