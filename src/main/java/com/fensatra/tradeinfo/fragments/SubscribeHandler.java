/*
 * Applies load results to SubscribeFragment. Messages 0, 1 and 2 each clear the loading flag.
 * Message 0 shows the list with a short status line, 1 only ends the refresh animation, and 2
 * swaps in the no-subscription layout. Message 3 hides the status line.
 */
package com.fensatra.tradeinfo.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SubscribeHandler extends Handler{
	final SubscribeFragment subscribeFragment;

	SubscribeHandler(SubscribeFragment subscribefragment){
        subscribeFragment = subscribefragment;
    }
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 0:   //数据更新完成
			subscribeFragment.loading = false;
			subscribeFragment.subscribeLayout.setVisibility(View.VISIBLE);
			subscribeFragment.noSubscribeLayout.setVisibility(View.GONE);
			subscribeFragment.rightButton.setVisibility(View.VISIBLE);
			if (subscribeFragment.adapter != null) {
				subscribeFragment.adapter.notifyDataSetChanged();
			}
			
			if (subscribeFragment.listView != null) {
				subscribeFragment.listView.onRefreshComplete();
			}
			
			subscribeFragment.refreshInfoText.setVisibility(View.VISIBLE);
			// arg1: -1 is failure, above 0 the count of new items (5 shows "有5条数据刷新"), and 0 with
			// an empty adapter gives a hint to change keywords or subscribe more.
			int newCount = msg.arg1;
			String text = "没有新数据了";
			if (newCount == -1) {
				text= "数据加载失败";
			}else if (newCount > 0) {
				text = "有" + newCount + "条数据刷新";
			}else {
				int count = subscribeFragment.adapter.getCount();
				if (count == 0) {
					text =  "暂时没有订阅消息，请修改您的订阅关键字或者订阅更多";
				}
			}
			
			subscribeFragment.refreshInfoText.setText(text);
			// Hides the status line a second later through message 3.
			sendEmptyMessageDelayed(3, 1000);
			break;
		case 1:
			subscribeFragment.loading = false;
			if (subscribeFragment.listView != null) {
				subscribeFragment.listView.onRefreshComplete();
			}
			break;
		case 2: //没有订阅数据
			// SubscribeLoadCallback sends this on a failed request, so a failure shows the
			// no-subscription layout and hides the settings button.
			subscribeFragment.loading = false;
			subscribeFragment.subscribeLayout.setVisibility(View.GONE);
			subscribeFragment.noSubscribeLayout.setVisibility(View.VISIBLE);
			subscribeFragment.rightButton.setVisibility(View.GONE);
			break;
		case 3:
			
			subscribeFragment.refreshInfoText.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	
	}
}
