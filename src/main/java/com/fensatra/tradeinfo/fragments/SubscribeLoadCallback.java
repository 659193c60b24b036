/*
 * Receives subscribed Anno pages for SubscribeFragment. New items go into the adapter before
 * message 0 is posted, so the handler's refresh sees them. onFailed posts 2 and onComplete posts
 * 1.
 */
package com.fensatra.tradeinfo.fragments;

import android.os.Message;

import com.fensatra.tradeinfo.listeners.AnnoPageCallback;
import com.fensatra.tradeinfo.model.Anno;

import java.util.List;

class SubscribeLoadCallback implements AnnoPageCallback {
	
    final SubscribeFragment subscribeFragment;
    final String loadType;

	SubscribeLoadCallback(SubscribeFragment subscribefragment, String loadType){
        subscribeFragment = subscribefragment;
        this.loadType = loadType;
    }

	@Override
	public void onFailed() {
		subscribeFragment.handler.sendEmptyMessage(2);
	}

	@Override
	public void onLoaded(List<Anno> data) {

		Message message = subscribeFragment.handler.obtainMessage();
		// With no data, arg1 keeps the 0 of a freshly obtained message, which the handler reports
		// as no new data.
		if(data == null || data.size() == 0) {
			//没有可加载的数据
		}
		else{
			message.arg1 = data.size();
			// Load type "1" (older) adds items at the end, a refresh ("2") at the front.
			if ("1".equals(loadType)) {
				subscribeFragment.adapter.appendAnnos(data);
			} else {
				subscribeFragment.adapter.prependAnnos(data);
			}
		}
		message.what = 0;
		subscribeFragment.handler.sendMessage(message);
	}

	@Override
	public void onComplete() {
		subscribeFragment.handler.sendEmptyMessage(1);
	}
}
