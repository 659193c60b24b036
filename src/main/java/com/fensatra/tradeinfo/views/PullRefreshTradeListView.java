/*
 * Pull-to-refresh list of trades set to the library's BOTH refresh mode in each constructor. It
 * also exposes the top edge of the first visible row.
 */
package com.fensatra.tradeinfo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.fensatra.tradeinfo.library.PullToRefreshListView;
import com.fensatra.tradeinfo.library.PullToRefreshView;

public class PullRefreshTradeListView extends PullToRefreshListView {

	public PullRefreshTradeListView(Context context) {
		super(context);
		configureMode();
	}
	
	public PullRefreshTradeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		configureMode();
	}
	
	private void configureMode() {
		// Set in both constructors, so the mode is in place whichever one inflation uses.
		setMode(PullToRefreshView.RefreshMode.BOTH);
	}
	
	/**
	 * 获取当前ListView第一个可见子项的顶部位置；
	 */
	public int getListScrollY() {
		ListView listView = getRefreshableView();
		View c = listView.getChildAt(0);
		// This is the first visible child's top edge, not a true scroll offset: 0 when the list
		// has no children, negative when that row is partly scrolled off the top.
		return (c == null) ? 0 : c.getTop();
	}
	
}
