/*
 * Starts a subscribed-list load when the user pulls the list, marking the fragment as loading
 * first and passing which end was pulled.
 */
package com.fensatra.tradeinfo.fragments;

import android.widget.ListView;

import com.fensatra.tradeinfo.library.PullToRefreshView;

class SubscribeRefreshListener implements PullToRefreshView.OnRefreshListener<ListView>{
	final SubscribeFragment subscribeFragment;

	SubscribeRefreshListener(SubscribeFragment subscribefragment){
        subscribeFragment = subscribefragment;
    }
	
	@Override
	public void onRefresh(PullToRefreshView<ListView> refreshView) {
			subscribeFragment.loading = true;
			SubscribeFragment.startLoading(subscribeFragment, subscribeFragment.listView.isPullDown());	
	}
}
