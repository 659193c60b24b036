package com.fensatra.tradeinfo.tabindicator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A bar of equal-width tabs: each child view (from the layout or added in code) is one tab. A tap
 * selects the tab and tells the listener its position; the selected child has the selected state.
 */
public class TabIndicator extends LinearLayout {

	public interface OnTabSelectedListener {
		void onTabSelected(int position);
	}

	private OnTabSelectedListener listener;

	public TabIndicator(Context context) {
		this(context, null);
	}

	public TabIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}

	/** Marks the tab at position as selected without telling the listener. */
	public void setCurrentTab(int position) {
		// A position outside 0..count-1 leaves no tab selected.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Every addView overload ends here, so tabs from XML and from code alike get equal
		// weight-1 width; any given params are dropped.
		super.addView(child, index, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		// Replaces any click listener the child already had.
		child.setOnClickListener(new TabClickListener());
	}

	private class TabClickListener implements View.OnClickListener {
		@Override
		public void onClick(View tab) {
			// Looked up at tap time, so it stays right after tabs are added or removed.
			int position = indexOfChild(tab);
			setCurrentTab(position);
			if (listener != null) {
				listener.onTabSelected(position);
			}
		}
	}
}
