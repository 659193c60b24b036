/*
 * Links the bottom tab indicator to MainActivity's pager. Picking another tab switches pages, and
 * picking the home tab again refreshes its current page.
 */
package com.fensatra.tradeinfo.activities;

import com.fensatra.tradeinfo.tabindicator.widget.TabIndicator;

class MainTabSelectListener implements TabIndicator.OnTabSelectedListener {
  final MainActivity activity;

  MainTabSelectListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTabSelected(int position) {
    if (activity.pager.getCurrentItem() != position) {
      // false jumps straight to the page, with no swipe animation.
      activity.pager.setCurrentItem(position, false);
    } else if (position == 0) {
      // Picking a tab that is already showing does nothing, except for tab 0.
      activity.homeFragment.refreshCurrentPage();
    }
  }
}
