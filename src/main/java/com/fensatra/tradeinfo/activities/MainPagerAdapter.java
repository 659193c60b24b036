/*
 * Serves MainActivity's fragment list to the ViewPager, with page positions mapped one to one onto
 * list indices.
 */
package com.fensatra.tradeinfo.activities;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class MainPagerAdapter extends FragmentPagerAdapter {
  final MainActivity activity;

  MainPagerAdapter(MainActivity activity, FragmentManager fm) {
    super(fm);
    this.activity = activity;
  }

  @Override
  public int getCount() {
    // The count is read live from the list, so the list has to be filled before the pager asks for
    // it.
    return activity.fragments.size();
  }

  @Override
  public Fragment getItem(int position) {
    return activity.fragments.get(position);
  }
}
