/*
 * Builds one equal-width tab per adapter page and keeps the highlighted tab in step with the pager
 * both ways. A tab click sets the pager's item, and the pager's onPageSelected recolours the tabs
 * and scrolls the strip. setViewPager needs the pager's adapter set first. Each call appends
 * another row of tabs and registers the listener again, so a second call duplicates them.
 */
package com.fensatra.tradeinfo.library.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's page titles. Tapping a tab
 * shows its page; the tab of the shown page is selected.
 */
public class TabPageIndicator extends HorizontalScrollView implements IndicatorPageChangeListener {

	private final LinearLayout tabLayout;
	private ViewPager viewPager;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Filling the viewport lets the weighted tabs stretch over the whole width when they fit.
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Makes the tabs from the pager's adapter, which is set already. */
	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		pager.addOnPageChangeListener(this);
		PagerAdapter adapter = pager.getAdapter();
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, padding, padding, padding);
			// Each listener keeps its own page index, so a tap needs no lookup.
			tab.setOnClickListener(new TabClickListener(i));
			// Width 0 with weight 1 gives every tab an equal share of the row.
			tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// Highlights the page the pager already shows, because no page-selected event comes for
		// it.
		setCurrentItem(pager.getCurrentItem());
	}

	private void setCurrentItem(int item) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			TextView tab = (TextView) tabLayout.getChildAt(i);
			tab.setSelected(i == item);
			tab.setTextColor(getResources().getColor(i == item ? R.color.app_blue : R.color.app_text_black));
		}
		// Scrolls so the selected tab's left edge sits at the view's left, as far as the scroll
		// range allows. The item must be a tab index, or getChildAt gives null.
		smoothScrollTo(tabLayout.getChildAt(item).getLeft(), 0);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private class TabClickListener implements View.OnClickListener {
		private final int index;

		TabClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View view) {
			viewPager.setCurrentItem(index);
		}
	}
}
