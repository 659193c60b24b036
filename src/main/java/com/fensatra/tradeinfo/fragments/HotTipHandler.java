package com.fensatra.tradeinfo.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fensatra.tradeinfo.util.AppEvents;

import de.greenrobot.event.EventBus;

class HotTipHandler extends Handler{
	final TradeListFragment fragment;

	HotTipHandler(TradeListFragment tradelistfragment){
        fragment = tradelistfragment;
    }
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 0:
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
			
			if (fragment.listView != null) {
				fragment.listView.onRefreshComplete();
			}
			
			fragment.infoTextView.setVisibility(View.VISIBLE);
			// arg1 is the load count: -1 means failure, above 0 the number of new items, and 0
			// with an empty adapter means the category has no data.
			int newCount = msg.arg1;
			String text = "没有新数据了";
			if (newCount == -1) {
				text= "数据加载失败";
			}else if (newCount > 0) {
				// Example: arg1 3 shows "有3条数据刷新".
				text = "有" + newCount + "条数据刷新";
			}else {
				int count = fragment.adapter != null ? fragment.adapter.getCount() : 0;
				if (count == 0) {
					text =  "当前分类没有数据";
				}
			}
			
			fragment.infoTextView.setText(text);
			sendEmptyMessageDelayed(1, 1500);
			
			// Posted on every finished load, whatever its count.
			EventBus.getDefault().post(AppEvents.DownloadState.SUCCESS);
			break;
		case 1:
			fragment.infoTextView.setVisibility(View.GONE);
			break;
		case 2:
			if (fragment.listView != null) {
				fragment.listView.onRefreshComplete();
			}
			
			fragment.infoTextView.setVisibility(View.VISIBLE);
			fragment.infoTextView.setText("没有更多热点信息了");
			
			sendEmptyMessageDelayed(1, 1500);
			break;
		default:
			break;
		}
	}

}
