package com.fensatra.tradeinfo.fragments;

import android.widget.ListView;

class SubscribeRefreshListener implements com.fensatra.tradeinfo.library.PullToRefreshView.OnRefreshListener<ListView>{
	final SubscribeFragment subscribeFragment;

	SubscribeRefreshListener(SubscribeFragment subscribefragment){
        subscribeFragment = subscribefragment;
    }
	
	@Override
	public void onRefresh(com.fensatra.tradeinfo.library.PullToRefreshView<ListView> refreshView) {
			subscribeFragment.loading = true;
			SubscribeFragment.startLoading(subscribeFragment, subscribeFragment.listView.isPullDown());	
	}
}
