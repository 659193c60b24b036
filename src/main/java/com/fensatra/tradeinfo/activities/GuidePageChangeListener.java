/*
 * Keeps the guide's page-indicator dots in step with the ViewPager by marking only the dot of the
 * selected page as selected.
 */
package com.fensatra.tradeinfo.activities;

import android.support.v4.view.ViewPager;

import com.fensatra.tradeinfo.R;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
  final GuideActivity activity;

  GuidePageChangeListener(GuideActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    // Highlight the indicator point of the selected page
    for (int i = 0; i < activity.guidePages.length; i++) {
      if (position == i) {
        activity.pointViews[i].setImageResource(R.mipmap.point_selected);
      } else {
        activity.pointViews[i].setImageResource(R.mipmap.point_unselected);
      }
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }
}
