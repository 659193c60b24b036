/*
 * Turns every pull-to-refresh gesture into a call to fragment.loadData, passing whether the list
 * was pulled down so loadData can choose the request direction.
 */
package com.fensatra.tradeinfo.fragments;

import android.widget.ListView;

import com.fensatra.tradeinfo.library.PullToRefreshView;

class TradeListRefreshListener implements PullToRefreshView.OnRefreshListener<ListView> {
    final TradeListFragment fragment;

    TradeListRefreshListener(TradeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshView<ListView> refreshView) {
        fragment.loadData(fragment.listView.isPullDown());
    }
}
