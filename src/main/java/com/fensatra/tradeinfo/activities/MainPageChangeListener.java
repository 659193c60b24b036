/*
 * Keeps fragment visibility callbacks and the status bar in step with MainActivity's ViewPager by
 * tracking the selected index in activity.selectedTab.
 */
package com.fensatra.tradeinfo.activities;

import android.support.v4.view.ViewPager;

import com.fensatra.tradeinfo.fragments.BaseFragment;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
  final MainActivity activity;

  MainPageChangeListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int pos) {
    ((BaseFragment) activity.fragments.get(activity.selectedTab)).onInvisible();
    // The old fragment must be told it is hidden before selectedTab is overwritten, or it would
    // never receive onInvisible.
    activity.selectedTab = pos;

    // updateStatusBarColor is called only after selectedTab holds the new position.
    activity.updateStatusBarColor();
    ((BaseFragment) activity.fragments.get(pos)).onVisible();
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
