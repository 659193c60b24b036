package com.fensatra.tradeinfo.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Pull-to-refresh over a ListView. The indicators are the list's header and footer rows, so item
 * positions start at 1.
 */
public class PullToRefreshListView extends PullToRefreshView<ListView> {

	private TextView headerText;
	private TextView footerText;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		// The list takes the element's attributes (divider, selector…) but not its id.
		listView.setId(android.R.id.list);
		headerText = new TextView(context);
		footerText = new TextView(context);
		// Headers and footers go in before any adapter is set, which older ListView versions
		// require.
		listView.addHeaderView(wrap(headerText), null, false);
		// Passing false makes the indicator rows unselectable and unclickable, so item clicks only
		// come from data rows.
		listView.addFooterView(wrap(footerText), null, false);
		return listView;
	}

	/** An empty frame around the indicator has no height while the indicator is gone. */
	private static View wrap(TextView text) {
		text.setGravity(Gravity.CENTER);
		text.setVisibility(View.GONE);
		FrameLayout frame = new FrameLayout(text.getContext());
		frame.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		return frame;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		View first = list.getChildAt(0);
		// An empty list is always ready. Otherwise the header row must be first and its top must
		// not be above the top padding.
		return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		View last = list.getChildAt(list.getChildCount() - 1);
		// getCount includes the footer row, so this means the footer is the last visible row and
		// sits fully inside the bottom padding.
		return last == null || (list.getLastVisiblePosition() >= list.getCount() - 1
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom());
	}

	@Override
	protected void showIndicator(boolean atEnd, String text, int distance) {
		TextView indicator = atEnd ? footerText : headerText;
		if (text == null) {
			indicator.setVisibility(View.GONE);
			return;
		}
		// This is 12dp of padding. At density 2 that is 24px on each side.
		int padding = (int) (12 * indicator.getResources().getDisplayMetrics().density);
		indicator.setText(text);
		// The pull distance goes on the pulled side only, so the row grows with the finger.
		indicator.setPadding(0, padding + (atEnd ? 0 : distance), 0, padding + (atEnd ? distance : 0));
		indicator.setVisibility(View.VISIBLE);
		if (atEnd) {
			// While the footer grows, the list keeps scrolling so it stays in view.
			scrollToEdge(true, false);
		}
	}

	/**
	 * Scrolls, not selects: the indicator rows cannot be selected, so setSelection would not reach
	 * them outside touch mode.
	 */
	@Override
	protected void scrollToEdge(boolean atEnd, boolean smooth) {
		ListView list = getRefreshableView();
		if (atEnd) {
			// The end always scrolls smoothly, whatever smooth says.
			list.smoothScrollToPosition(list.getCount() - 1);
		} else {
			// A duration of 0 makes it a jump rather than an animation.
			list.smoothScrollToPositionFromTop(0, 0, smooth ? 250 : 0);
		}
	}
}
