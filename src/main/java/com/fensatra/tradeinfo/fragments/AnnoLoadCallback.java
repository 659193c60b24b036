/*
 * Turns the result of an Anno list load into a what-0 message on the TradeListFragment's handler,
 * after adding any new items to its adapter; arg1 carries the item count, 0 for none and -1 for a
 * failed load.
 */
package com.fensatra.tradeinfo.fragments;

import android.os.Message;
import android.text.TextUtils;

import com.fensatra.tradeinfo.listeners.AnnoListCallback;
import com.fensatra.tradeinfo.model.Anno;

import java.util.List;

class AnnoLoadCallback implements AnnoListCallback {
    final TradeListFragment fragment;

	AnnoLoadCallback(TradeListFragment tradelistfragment){
        fragment = tradelistfragment;
    }
	
	@Override
	public void onLoaded(List<Anno> annos, String loadType) {
		Message message = fragment.handler.obtainMessage();
		
		if (annos == null || annos.size() == 0) {
			message.arg1 = 0;
		}else {
			message.arg1 = annos.size();
			
			// Load type "1" adds items at the end of the adapter, any other type at the front.
			if ("1".equals(loadType)) {
				fragment.adapter.appendAnnos(annos);
			}else {
				fragment.adapter.prependAnnos(annos);
			}
		}
		
		message.what = 0;
		fragment.handler.sendMessage(message);
	}

	@Override
	public void onLoadFailed() {
		// A failed load also drops the current keyword.
		if (!TextUtils.isEmpty(fragment.keyword)) {
			fragment.keyword = "";
		}
		
		Message message = fragment.handler.obtainMessage();
		message.arg1 = -1;
		message.what = 0;
		fragment.handler.sendMessage(message);
	}
}
