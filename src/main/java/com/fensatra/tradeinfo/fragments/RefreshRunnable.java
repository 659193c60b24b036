/*
 * Puts the TradeListFragment's list view into its refreshing state; the list view must exist when
 * this runs.
 */
package com.fensatra.tradeinfo.fragments;

/**
 * 触发列表刷新
 */
class RefreshRunnable implements Runnable {
    final TradeListFragment fragment;

	RefreshRunnable(TradeListFragment tradelistfragment){
        fragment = tradelistfragment;
    }
	
	@Override
	public void run() {
		fragment.listView.setRefreshing(true, true);
	}
}
