/*
 * Hands the loaded package list of BuyProductActivity to its package adapter and notifies the
 * adapter, so the rows redraw with the new data.
 */
package com.fensatra.tradeinfo.activities;

import com.fensatra.tradeinfo.listeners.MapListCallback;

import java.util.List;
import java.util.Map;

final class BuyListCallbackImpl implements MapListCallback {
    final BuyProductActivity activity;

    BuyListCallbackImpl(BuyProductActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onLoaded(List<Map<String, Object>> data) {
		activity.packageAdapter.setPackageMaps(data);
		activity.packageAdapter.notifyDataSetChanged();
	}
}
